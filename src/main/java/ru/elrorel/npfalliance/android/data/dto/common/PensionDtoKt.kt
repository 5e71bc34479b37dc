/*
 * Converts pension DTOs into non-null models: missing text becomes empty, a missing value becomes
 * zero, and a missing date becomes a fixed fallback timestamp.
 */
@file:JvmName("PensionDtoKt")

package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.model.home.PensionModel
import ru.elrorel.npfalliance.android.extension.timestamp

fun PensionDto.RequisitesDto.toRequisitesModel(): PensionModel.RequisitesModel {
    return PensionModel.RequisitesModel(
        bankName = this.bankName.orEmpty(),
        BIC = this.BIC.orEmpty(),
        account = this.account.orEmpty()
    )
}

fun PensionDto.toPensionModel(): PensionModel {
    // Both dates are parsed with the dd.MM.yyyy pattern, for example 01.02.2030. Requisites stay
    // null when absent and otherwise go through toRequisitesModel.
    return PensionModel(
        annuity = this.annuity.orEmpty(),
        // Fallback timestamp used when a date is missing
        payStartDate = this.payStartDate?.timestamp("dd.MM.yyyy") ?: -30580707771L,
        payEndDate = this.payEndDate?.timestamp("dd.MM.yyyy") ?: -30580707771L,
        value = this.value ?: 0L,
        periodicity = this.periodicity.orEmpty(),
        requisites = this.requisites?.toRequisitesModel()
    )
}
