/*
 * Holds one page of claims along with its paging bounds and totals, where every field may be null.
 */
package ru.elrorel.npfalliance.android.data.dto.common

data class ClaimsListDto(
    val currentPage: Int?,
    val data: List<ClaimDto>?,
    val from: Long?,
    val lastPage: Int?,
    val perPage: Int?,
    val to: Long?,
    val total: Int?
)
