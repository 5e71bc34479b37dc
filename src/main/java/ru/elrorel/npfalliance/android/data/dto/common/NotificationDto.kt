/*
 * Holds a notification's id, type, status, date, title and message; every field defaults to null.
 */
package ru.elrorel.npfalliance.android.data.dto.common

data class NotificationDto(
    val id: Int? = null,
    val type: String? = null,
    val status: String? = null,
    val date: Long? = null,
    val title: String? = null,
    val message: String? = null
)
