/*
 * Renders the notification details screen with a remembered NavController and a hand-built
 * NotificationModel. The model holds zeros, an empty string, the READ type, a short title string
 * and a long message string.
 */
package ru.elrorel.npfalliance.android.presentation.home.more

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

import ru.elrorel.npfalliance.android.data.enums.NotificationType
import ru.elrorel.npfalliance.android.data.model.home.NotificationModel

internal object NotificationDetailsScreenSingletons {
    val lambda1: @Composable () -> Unit = {
        NotificationDetailsScreen(rememberNavController(), NotificationModel(0, "", NotificationType.READ, 0, "Theme", "This is a very long message and we have to check everything works fine"))
    }
}
