/*
 * Holds contract data and turns it into a selection model, replacing nulls with zero, empty text
 * or a fallback timestamp.
 */
package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel

data class PetNContractDto(
    val idSharer: Long? = null,
    val number: String? = null,
    val date: Long? = null,
    val termMin: Int? = null,
    val termMax: Int? = null
) {
    fun toSelectModel(): SelectContractModel {
        // Unlike the pension and transaction DTOs, the date here is already a Long, so it is
        // passed through without parsing.
        return SelectContractModel(
            idSharer = idSharer ?: 0,
            contractNumber = number.orEmpty(),
            // Fallback timestamp used when the date is missing
            signDate = date ?: -30580707771L,
            termMin = termMin ?: 0,
            termMax = termMax ?: 0,
        )
    }
}
