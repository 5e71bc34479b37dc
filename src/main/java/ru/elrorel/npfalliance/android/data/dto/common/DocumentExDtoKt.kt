/*
 * Converts a document with a text date into the document model, parsing the date and turning null
 * text fields into empty strings.
 */
package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.model.home.DocumentModel
import ru.elrorel.npfalliance.android.extension.timestamp

/**
 * The date text is read with the pattern dd.MM.yyyy, for example 05.03.2020.
 */
fun DocumentExDto.toModel() = DocumentModel(
    series = this.series ?: "",
    number = this.number ?: "",
    // fallback timestamp when no date is given
    date = this.date?.let { it.timestamp("dd.MM.yyyy") } ?: -30580707771L,
    issue = this.issue ?: "",
    subdiv = this.subdiv ?: "",
)
