/*
 * Holds a contract's nullable id, number and numeric date, and maps them to a selection model.
 */
package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel

data class CtcContractDto(
    val idSharer: Long? = null,
    val number: String? = null,
    val date: Long? = null
) {

    /**
     * A null id becomes 0 and a null number becomes empty; both term bounds are always 0.
     */
    fun toSelectModel() = SelectContractModel(
        idSharer = idSharer ?: 0,
        contractNumber = number ?: "",
        // fallback timestamp when no date is given
        signDate = date ?: -30580707771L,
        termMin = 0,
        termMax = 0
    )
}
