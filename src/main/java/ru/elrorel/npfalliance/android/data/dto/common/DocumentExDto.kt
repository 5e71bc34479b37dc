/*
 * Holds the same document fields as DocumentDto, except that the date arrives as text.
 */
package ru.elrorel.npfalliance.android.data.dto.common

data class DocumentExDto(
    val series: String? = "",
    val number: String? = "",
    val date: String? = null,
    val issue: String? = "",
    val subdiv: String? = "",
)
