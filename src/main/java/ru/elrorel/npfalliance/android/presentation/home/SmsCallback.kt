/*
 * Closes the SMS cover: hides the cover, sets the view model's pension petition id to null, and
 * sets a white status bar with dark icons.
 */
package ru.elrorel.npfalliance.android.presentation.home

import androidx.compose.runtime.MutableState
import com.google.accompanist.systemuicontroller.SystemUiController
import ru.elrorel.npfalliance.android.presentation.HomeActivity
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@Suppress("FunctionName")
internal fun smsCallback(
    viewModel: MainViewModel?,
    systemUiController: SystemUiController,
    coverScreenState: MutableState<HomeActivity.CoverScreens>,
) = object : (Boolean) -> Unit {
    // The Boolean argument is ignored, so true and false take the same path.
    override fun invoke(it: Boolean) {
        coverScreenState.value = HomeActivity.CoverScreens.EMPTY_SCREEN
        viewModel?.setPensionPetitionId(null)
        systemUiController.setStatusBarColor(white, true)
    }
}
