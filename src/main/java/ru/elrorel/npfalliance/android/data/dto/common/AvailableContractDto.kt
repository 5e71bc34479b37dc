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
        sharerId = idSharer ?: 0,
        number = number.orEmpty(),
        date = date?.timestamp(inFormat = "dd.MM.yyyy") ?: -30580707771L,
        icon = 0,
        color = 0
    )
}
