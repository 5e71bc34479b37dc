/*
 * Holds a document's series, number, issue details and numeric date; every field may be null.
 */
package ru.elrorel.npfalliance.android.data.dto.common

data class DocumentDto(
    val series: String? = "",
    val number: String? = "",
    val date: Long? = null,
    val issue: String? = "",
    val subdiv: String? = "",
)
