package ru.elrorel.npfalliance.android.presentation.home

import androidx.compose.runtime.MutableState
import com.google.accompanist.systemuicontroller.SystemUiController
import ru.elrorel.npfalliance.android.presentation.HomeActivity
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray

@Suppress("FunctionName")
internal fun newContractClose(
    systemUiController: SystemUiController,
    coverScreenState: MutableState<HomeActivity.CoverScreens>,
) = object : () -> Unit {
    override fun invoke() {
        // Hides the cover, then sets a medium gray status bar with dark icons, as
        // newPetitionCallback does for the contracts route.
        coverScreenState.value = HomeActivity.CoverScreens.EMPTY_SCREEN
        systemUiController.setStatusBarColor(mediumGray, true)
    }
}
