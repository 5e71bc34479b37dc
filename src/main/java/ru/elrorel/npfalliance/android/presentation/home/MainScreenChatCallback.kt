/*
 * Keeps the chat callback in the view model and then switches the cover screen to the new claim
 * screen.
 */
package ru.elrorel.npfalliance.android.presentation.home

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.presentation.HomeActivity

/** Stores the chat callback and opens the new claim screen. */
internal class MainScreenChatCallback(
    private val viewModel: MainViewModel?,
    private val coverScreenState: MutableState<HomeActivity.CoverScreens>
) : Function1<(String) -> Unit, Unit> {
    override operator fun invoke(callback: (String) -> Unit) {
        viewModel?.setShowChatScreenCallback(callback)
        // This switch happens even when viewModel is null and no callback was stored.
        coverScreenState.value = HomeActivity.CoverScreens.NEW_CLAIM_SCREEN
    }
}
