package ru.elrorel.npfalliance.android.presentation.home

import androidx.compose.runtime.MutableState
import com.google.accompanist.systemuicontroller.SystemUiController
import ru.elrorel.npfalliance.android.presentation.HomeActivity
import ru.elrorel.npfalliance.android.presentation.ui.theme.blue

@Suppress("FunctionName")
internal fun newClaimClose(
    systemUiController: SystemUiController,
    coverScreenState: MutableState<HomeActivity.CoverScreens>,
) = object : () -> Unit {
    override fun invoke() {
        // Hides the cover, then sets a blue status bar without dark icons, as newPetitionCallback
        // does for the support route.
        coverScreenState.value = HomeActivity.CoverScreens.EMPTY_SCREEN
        systemUiController.setStatusBarColor(blue, false)
    }
}
