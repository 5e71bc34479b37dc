/*
 * Holds the detailed data of one contract, with every field nullable, and maps its chart entries
 * to ContractDetailsModel chart points, turning nulls into zero.
 */
package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.model.home.ContractDetailsModel

data class ContractDetailsDto(
    val idSharer: Long? = null,
    val contractNumber: String? = null,
    val signDate: String? = null,
    val closeDate: String? = null,
    val type: String? = null,
    val description: String? = null,
    val schemaType: String? = null,
    val investor: String? = null,
    val sharer: String? = null,
    val download: Boolean? = null,
    val payable: Boolean? = null,
    val account: AccountDto? = null,
    val pension: PensionDto? = null,
    val termMin: Int? = null,
    val termMax: Int? = null,
    val petitions: ArrayList<String>? = null,
    val chart: ArrayList<ChartDto>? = null,
    val schemaTypeGroup: String? = null
) {

    /**
     * Because it is declared inside the class, it can only be called where a ContractDetailsDto is
     * the receiver in scope. Each null field becomes 0, so ChartDto(vznos = 500) maps to year 0,
     * vznos 500, invest 0, all 0.
     */
    fun ContractDetailsDto.ChartDto.toChartPointModel(): ContractDetailsModel.ChartPointModel {
        return ContractDetailsModel.ChartPointModel(
            year = year ?: 0,
            vznos = vznos ?: 0,
            invest = invest ?: 0,
            all = all ?: 0,
        )
    }

    data class ChartDto(
        val year: Int? = null,
        val vznos: Int? = null,
        val invest: Int? = null,
        val all: Int? = null
    )


}
