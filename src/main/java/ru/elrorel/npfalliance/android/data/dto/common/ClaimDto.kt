/*
 * Holds a claim record as received, with every field nullable so that absent values can be given
 * defaults during conversion.
 */
package ru.elrorel.npfalliance.android.data.dto.common

data class ClaimDto(
    val appNumber: String?,
    val dateCreated: Long?,
    val id: String?,
    val oldCrm: Boolean?,
    val title: String?,
    val type: String?,
    val status: Status?
) {

    data class Status(
        val code: String?,
        val name: String?
    )
}
