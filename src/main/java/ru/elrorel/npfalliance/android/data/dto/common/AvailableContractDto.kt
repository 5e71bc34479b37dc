/*
 * Contract entry that toSelectModel turns into a SelectContractModel, putting zero, empty text or
 * a fixed timestamp in place of missing values; type and schema are dropped.
 */
package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel
import ru.elrorel.npfalliance.android.extension.timestamp

data class AvailableContractDto(
    val date: String? = null,
    val type: String? = null,
    val number: String? = null,
    val schema: String? = null,
    val termMax: Int? = null,
    val termMin: Int? = null,
    val idSharer: Long? = null
) {
    fun toSelectModel() = SelectContractModel(
        idSharer = idSharer ?: 0,
        contractNumber = number.orEmpty(),
        signDate = date?.timestamp(pattern = "dd.MM.yyyy") ?: -30580707771L,
        termMin = termMin ?: 0,
        termMax = termMax ?: 0
    )
}
