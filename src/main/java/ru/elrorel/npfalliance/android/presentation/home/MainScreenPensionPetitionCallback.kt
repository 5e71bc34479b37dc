/*
 * Keeps a pension petition id in the view model and then switches the cover screen to SMS
 * validation.
 */
package ru.elrorel.npfalliance.android.presentation.home

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.presentation.HomeActivity

/** Stores the pension petition id and opens SMS validation. */
internal class MainScreenPensionPetitionCallback(
    private val viewModel: MainViewModel?,
    private val coverScreenState: MutableState<HomeActivity.CoverScreens>
) : Function1<String, Unit> {
    override operator fun invoke(pensionPetitionId: String) {
        viewModel?.setPensionPetitionId(pensionPetitionId)
        // This switch happens even when viewModel is null and the id was not stored.
        coverScreenState.value = HomeActivity.CoverScreens.SMS_VALIDATION
    }
}
