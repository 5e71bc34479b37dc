/*
 * Holds one page of notifications with its paging counters; every field is nullable.
 */
package ru.elrorel.npfalliance.android.data.dto.common

data class NotificationsListDto(
    val currentPage: Int?,
    val data: List<NotificationDto>?,
    val from: Long?,
    val lastPage: Int?,
    val perPage: Int?,
    val to: Long?,
    val total: Int?
)
