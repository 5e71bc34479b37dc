/*
 * Runs the "More" tab as its own nested navigation graph. MoreRootScreen creates a separate
 * animated nav controller, starts at the services list and registers each sub-screen under its
 * Screen route. Data and callbacks from the caller (client info, notifications, the counter,
 * logout and personal-data actions) are passed on to the sub-screens that use them. Every
 * sub-screen gets the same controller, so they move between each other's routes. A notification
 * picked in the list leaves through onSetNotificationDetails, and the details route shows whatever
 * notificationDetails the caller passes in.
 */
package ru.elrorel.npfalliance.android.presentation.home.more

import androidx.activity.compose.BackHandler
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.data.model.home.NotificationModel
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.home.more.changepassword.ChangePasswordScreen
import ru.elrorel.npfalliance.android.presentation.home.more.connectiontype.ConnectionTypeScreen
import ru.elrorel.npfalliance.android.presentation.home.more.notifications.NotificationsScreen
import ru.elrorel.npfalliance.android.presentation.home.more.restorepassword.MoreRestorePasswordScreen
import ru.elrorel.npfalliance.android.presentation.home.more.services.MoreServicesScreen
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

/**
 * Holds no data state of its own: every argument is forwarded unchanged, so recomposing with new
 * values refreshes the route currently on screen.
 */
@Composable
fun MoreRootScreen(
    personalData: ClientInfoModel?,
    onSetNotificationDetails: (NotificationModel) -> Unit,
    notifications: List<NotificationModel>,
    notificationDetails: NotificationModel?,
    notificationsCounter: Int?,
    onShowChangePersonalData: () -> Unit,
    onLogout: () -> Unit
) {
    // Back presses are swallowed on this screen
    BackHandler(true) {}

    // The controller is remembered across recompositions, so the tab's back stack survives changes
    // to the parameters; routes registered below are reachable only through this controller.
    val moreNavController = rememberAnimatedNavController()

    // All four transitions are 500 ms horizontal slides. Entering screens start one full width to
    // the right and leaving screens move one full width to the left. Pop transitions use the same
    // directions, so going back also slides right to left.
    AnimatedNavHost(
        navController = moreNavController,
        startDestination = Screen.MoreServicesScreen.route,
        enterTransition = {
            slideInHorizontally(animationSpec = tween(500), initialOffsetX = { it })
        },
        exitTransition = {
            slideOutHorizontally(animationSpec = tween(500), targetOffsetX = { -it })
        },
        popEnterTransition = {
            slideInHorizontally(animationSpec = tween(500), initialOffsetX = { it })
        },
        popExitTransition = {
            slideOutHorizontally(animationSpec = tween(500), targetOffsetX = { -it })
        }
    ) {
        // A null enter transition makes the start destination appear without sliding; its exit and
        // pop transitions still use the host defaults.
        composable(Screen.MoreServicesScreen.route, enterTransition = { null }) {
            MoreServicesScreen(
                personalData = personalData,
                navController = moreNavController,
                notificationsCounter = notificationsCounter,
                onLogout = onLogout
            )
        }
        composable(Screen.MoreBiometricSettingsScreen.route) {
            MoreBiometricSettingsScreen(navController = moreNavController)
        }
        composable(Screen.ConnectionTypeScreen.route) {
            ConnectionTypeScreen(
                personalData = personalData,
                navController = moreNavController
            )
        }
        composable(Screen.MoreNotificationsScreen.route) {
            NotificationsScreen(
                notifications = notifications,
                navController = moreNavController,
                onSetNotificationDetails = onSetNotificationDetails
            )
        }
        // The model is nullable, so this route can be shown before onSetNotificationDetails has
        // supplied a notification.
        composable(Screen.MoreNotificationDetailsScreen.route) {
            NotificationDetailsScreen(
                navController = moreNavController,
                model = notificationDetails
            )
        }
        composable(Screen.MorePersonalDataScreen.route) {
            MorePersonalDataScreen(
                navController = moreNavController,
                personalData = personalData,
                onShowChangePersonalData = onShowChangePersonalData
            )
        }
        composable(Screen.MoreRestorePasswordScreen.route) {
            MoreRestorePasswordScreen(
                navController = moreNavController,
                personalData = personalData
            )
        }
        composable(Screen.MoreChangePasswordScreen.route) {
            ChangePasswordScreen(
                navController = moreNavController
            )
        }
        composable(Screen.MoreAboutFundScreen.route) {
            AboutFundScreen(navController = moreNavController)
        }
        // The same onLogout is also given to the services screen, so removing the account ends in
        // the caller's logout path.
        composable(Screen.MoreRemoveAccountScreen.route) {
            MoreRemoveAccountScreen(
                navController = moreNavController,
                onLogout = onLogout
            )
        }
    }
}

/**
 * Rendered with the Russian locale and the system bars shown.
 */
@Preview(showSystemUi = true, locale = "RU")
@Composable
private fun MoreRootScreenPreview() {
    AllianceTheme {
    }
}
