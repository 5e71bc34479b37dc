/*
 * Builds the model from the dto by passing each nested part through the toModel extensions
 * declared inside the dto class.
 */
package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.model.common.CalculateContribResultModel

/**
 * Преобразовывает [CalculateContribResultDto] в [CalculateContribResultModel].
 */
fun CalculateContribResultDto.toModel() = with(this) {
    // The pension conversion turns the date into a timestamp and leaves paymentPeriod out of the
    // model.
    CalculateContribResultModel(
            contribution = contribution.toModel(),
            pension = pension.toModel(),
    )
}
