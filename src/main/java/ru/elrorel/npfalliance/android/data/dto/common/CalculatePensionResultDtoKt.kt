/*
 * Converts a whole response to its model, leaving ops null when the response had none.
 */
@file:JvmName("CalculatePensionResultDtoKt")

package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.model.common.CalculatePensionResultModel

fun CalculatePensionResultDto.toModel() = CalculatePensionResultModel(
    npo = npo.toModel(),
    ops = ops?.toModel()
)
