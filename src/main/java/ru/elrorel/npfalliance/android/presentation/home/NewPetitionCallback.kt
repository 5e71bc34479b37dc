/*
 * Handles a petition close request. True asks the view model to close the petition screen. False
 * hides the cover at once and restores the status bar for the current tab.
 */
package ru.elrorel.npfalliance.android.presentation.home

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.google.accompanist.systemuicontroller.SystemUiController
import ru.elrorel.npfalliance.android.presentation.HomeActivity
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.ui.theme.blue
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray

@Suppress("FunctionName")
internal fun newPetitionCallback(
    viewModel: MainViewModel?,
    navController: NavHostController,
    coverScreenState: MutableState<HomeActivity.CoverScreens>,
    systemUiController: SystemUiController,
) = object : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            viewModel?.requestClosePetitionScreen()
        } else {
            coverScreenState.value = HomeActivity.CoverScreens.EMPTY_SCREEN
            // The contracts root gets medium gray with dark icons, and the support root gets blue
            // without dark icons; any other route, or a null destination, leaves the status bar
            // unchanged.
            when (navController.currentDestination?.route) {
                Screen.ContractsRootScreen.route -> systemUiController.setStatusBarColor(mediumGray, true)
                Screen.SupportRootScreen.route -> systemUiController.setStatusBarColor(blue, false)
            }
        }
    }
}
