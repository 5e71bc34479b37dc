package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.model.common.CalculateContribResultModel
import ru.elrorel.npfalliance.android.extension.timestamp

/**
 * Расчитана сумма в счет пенсии.
 */
data class CalculateContribResultDto(
        val contribution: ResultInfoDto,
        val pension: ResultPensionDto,
) {

    /**
     * Преобразовывает [ResultInfoDto] в [CalculateContribResultModel.ResultInfoModel].
     */
    fun ResultInfoDto.toModel() = CalculateContribResultModel.ResultInfoModel(
            period,
            sum,
            yearStart,
            yearEnd,
    )

    /**
     * Преобразовывает [ResultPensionDto] в [CalculateContribResultModel.ResultPensionModel].
     * Дата назначения пенсии переводится из формата "dd.MM.yyyy" во временную метку.
     */
    fun ResultPensionDto.toModel() = CalculateContribResultModel.ResultPensionModel(
            paymentTerm,
            size,
            appointmentDate?.timestamp("dd.MM.yyyy"),
    )

    /**
     * Текущий расчет.
     * @param period срок.
     * @param sum общая сумма взносов.
     * @param yearStart год начала внесения взносов.
     * @param yearEnd год конца внесения взносов.
     */
    data class ResultInfoDto(
            val period: Int? = null,
            val sum: Int? = null,
            val yearStart: Int? = null,
            val yearEnd: Int? = null,
    ) {

    }

    /**
     * Расчет пенсии.
     * @param paymentTerm количество месяцев выплат.
     * @param paymentPeriod период выплат пенсии.
     * @param size размер выплат.
     * @param appointmentDate возможная дата назначения пенсии.
     * */
    data class ResultPensionDto(
            val paymentTerm: Int? = null,
            val paymentPeriod: Int? = null,
            val size: Int? = null,
            val appointmentDate: String? = null,
    ) {

    }
}
