/*
 * Describes the pension-calculation response: a required NPO result and an optional OPS result,
 * each pairing balance figures with payout info. The toModel conversions are member extensions, so
 * they can be called only where a CalculatePensionResultDto is the receiver in scope, as in the
 * top-level converter. Each conversion copies its DTO field by field into the matching
 * CalculatePensionResultModel type.
 */
package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.model.common.CalculatePensionResultModel
import ru.elrorel.npfalliance.android.extension.timestamp

data class CalculatePensionResultDto(
    val npo: NpoResultDto,
    val ops: OpsResultDto? = null
) {

    data class NpoResultDto(
        val balanceNPO: BalanceNpoDto,
        val pension: ResultInfoDto
    )

    fun NpoResultDto.toModel() = CalculatePensionResultModel.NpoResultModel(
        balanceNPO = balanceNPO.toModel(),
        pension = pension.toModel()
    )

    data class OpsResultDto(
        val balanceOPS: PensionBalanceDto,
        val pension: ResultInfoDto
    )

    fun OpsResultDto.toModel() = CalculatePensionResultModel.OpsResultModel(
        balanceOPS = balanceOPS.toModel(),
        pension = pension.toModel()
    )

    data class BalanceNpoDto(
        val personal: PensionBalanceDto? = null,
        val employer: PensionBalanceDto? = null,
        val employerAdd: PensionBalanceDto? = null
    )

    /**
     * A null balance part stays null in the model and is not given a default.
     */
    private fun BalanceNpoDto.toModel() = CalculatePensionResultModel.BalanceNpoModel(
        personal = personal?.toModel(),
        employer = employer?.toModel(),
        employerAdd = employerAdd?.toModel()
    )

    data class PensionBalanceDto(
        val contribution: Long,
        val invest: Long,
        val all: Long
    )

    private fun PensionBalanceDto.toModel() = CalculatePensionResultModel.PensionBalanceModel(
        contribution = contribution,
        invest = invest,
        all = all
    )

    data class ResultInfoDto(
        val type: String,
        val size: Long? = null,
        val appointmentDate: String,
        val paymentTerm: Int? = null,
    )

    /**
     * The appointment date must be day.month.year text such as "01.09.2030", which is passed to
     * timestamp with that pattern; the other fields are copied unchanged.
     */
    private fun ResultInfoDto.toModel() = CalculatePensionResultModel.ResultInfoModel(
        type = type,
        size = size,
        appointmentDate = appointmentDate.timestamp("dd.MM.yyyy"),
        paymentTerm = paymentTerm
    )
}
