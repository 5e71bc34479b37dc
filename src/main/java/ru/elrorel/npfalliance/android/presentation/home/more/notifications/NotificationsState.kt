/*
 * An immutable snapshot of the notifications screen: a loading flag, an optional error alert, and
 * whether to show one fetched notification's details.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.notifications

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.home.NotificationModel

data class NotificationsState(
    val isLoading: Boolean = false,
    val alertVM: AlertViewModel? = null,
    val showNotificationDetails: Boolean = false,
    val notificationDetails: NotificationModel? = null
)
