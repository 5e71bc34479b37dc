/*
 * Same document fields as DocumentExRdo, but the date is a Long.
 */
package ru.elrorel.npfalliance.android.data.rdo

data class DocumentRdo(
    val series: String,
    val number: String,
    val date: Long,
    val issue: String,
    val subdiv: String
)
