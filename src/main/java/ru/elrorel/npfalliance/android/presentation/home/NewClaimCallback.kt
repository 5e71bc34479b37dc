/*
 * Handles a new claim id in one of two ways. If the state holds a chat screen callback, the id
 * goes to that callback and the view model resets it. Otherwise the id is stored in the view model
 * and the app navigates to the support root screen.
 */
package ru.elrorel.npfalliance.android.presentation.home

import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.presentation.Screen

@Suppress("FunctionName")
internal fun newClaimCallback(
    state: MainScreenState?,
    animatedContentScope: AnimatedContentScope,
    viewModel: MainViewModel?,
    navController: NavHostController,
) = object : (String) -> Unit {
    override fun invoke(it: String) {
        state?.showChatScreenCallback?.also { callback ->
            callback(it)
            viewModel?.resetChatScreenCallback()
        } ?: run {
            viewModel?.setNewClaimId(it)
            navController.navigate(Screen.SupportRootScreen.route)
        }
    }
}
