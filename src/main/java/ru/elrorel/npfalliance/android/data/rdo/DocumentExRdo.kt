/*
 * Holds document fields; the date stays a string, unlike DocumentRdo.
 */
package ru.elrorel.npfalliance.android.data.rdo

data class DocumentExRdo(
    val series: String,
    val number: String,
    val date: String,
    val issue: String,
    val subdiv: String
)
