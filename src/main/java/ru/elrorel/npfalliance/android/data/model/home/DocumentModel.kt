/*
 * Converts identity-document data from either of two DTO types into one model. A null DTO or a
 * null field yields empty strings and a fixed fallback timestamp.
 */
package ru.elrorel.npfalliance.android.data.model.home

import ru.elrorel.npfalliance.android.data.dto.common.DocumentDto
import ru.elrorel.npfalliance.android.data.dto.common.DocumentExDto
import ru.elrorel.npfalliance.android.extension.timestamp

data class DocumentModel(
    val series: String,
    val number: String,
    val date: Long,
    val issue: String,
    val subdiv: String,
) {
    /**
     * DocumentDto already holds the date as a Long, so it is copied directly.
     */
    constructor(dto: DocumentDto?) : this(
        series = dto?.series ?: "",
        number = dto?.number ?: "",
        date = dto?.date ?: -30580707771L,
        issue = dto?.issue ?: "",
        subdiv = dto?.subdiv ?: "",
    )

    /**
     * DocumentExDto holds the date as a string, which is converted with the dd.MM.yyyy pattern.
     */
    constructor(dto: DocumentExDto?) : this(
        series = dto?.series ?: "",
        number = dto?.number ?: "",
        date = dto?.date?.timestamp("dd.MM.yyyy") ?: -30580707771L,
        issue = dto?.issue ?: "",
        subdiv = dto?.subdiv ?: "",
    )

}
