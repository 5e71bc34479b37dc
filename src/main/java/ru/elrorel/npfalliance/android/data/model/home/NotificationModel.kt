/*
 * Notification record whose status is its only mutable field.
 */
package ru.elrorel.npfalliance.android.data.model.home

import ru.elrorel.npfalliance.android.data.enums.NotificationType

data class NotificationModel(
    val id: Int,
    val type: String,
    var status: NotificationType,
    val date: Long,
    val title: String,
    val message: String,
) {
    /**
     * Mutates in place, so equals and hashCode results change with it.
     */
    fun markAsRead() {
        status = NotificationType.READ
    }
}
