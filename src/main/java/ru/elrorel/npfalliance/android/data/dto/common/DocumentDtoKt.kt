package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.model.home.DocumentModel

/**
 * A null date takes the same fallback timestamp as the other mappers.
 */
fun DocumentDto.toModel() = DocumentModel(
    series = this.series ?: "",
    number = this.number ?: "",
    // fallback timestamp when no date is given
    date = this.date ?: -30580707771L,
    issue = this.issue ?: "",
    subdiv = this.subdiv ?: "",
)
