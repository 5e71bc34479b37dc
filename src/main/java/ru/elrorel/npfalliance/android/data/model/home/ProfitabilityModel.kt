/*
 * Profitability figures and year kept as strings, buildable from an optional DTO.
 */
package ru.elrorel.npfalliance.android.data.model.home

import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto

data class ProfitabilityModel(
    val OPS: String,
    val NPO: String,
    val year: String
) {
    /**
     * A null DTO or any null field becomes an empty string.
     */
    constructor(dto: ClientInfoDto.ProfitabilityDto?) : this(
        OPS = dto?.OPS ?: "",
        NPO = dto?.NPO ?: "",
        year = dto?.year ?: ""
    )
}
