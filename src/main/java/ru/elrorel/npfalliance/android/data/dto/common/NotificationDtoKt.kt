package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.enums.NotificationType
import ru.elrorel.npfalliance.android.data.model.home.NotificationModel

// Extensions

fun NotificationDto.toNotificationModel() = NotificationModel(
    id = this.id ?: 0,
    type = this.type ?: "",
    status = NotificationType.determinate(this.status),
    // fallback timestamp when no date is given
    date = this.date ?: -30580707771L,
    title = this.title ?: "",
    message = this.message ?: ""
)
