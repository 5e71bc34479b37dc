package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.home.ContractDetailsModel
import ru.elrorel.npfalliance.android.extension.timestamp

// Extensions

fun ContractDetailsDto.toContractDetailsModel() = ContractDetailsModel(
    idSharer = this.idSharer ?: 0,
    contractNumber = this.contractNumber ?: "",
    // fallback timestamp when no sign date is given
    signingDate = this.signDate?.let { timestamp(it, "dd.MM.yyyy") } ?: -30580707771L,
    closingDate = this.closeDate?.let { timestamp(it, "dd.MM.yyyy") },
    type = this.type ?: "",
    description = this.description ?: "",
    schemaType = this.schemaType ?: "",
    investor = this.investor ?: "",
    sharer = this.sharer ?: "",
    isDownload = this.download ?: false,
    isPayable = this.payable ?: false,
    account = this.account?.toAccountModel(),
    pension = this.pension?.toPensionModel(),
    termMin = this.termMin,
    termMax = this.termMax,
    petitions = this.petitions?.map { PetitionType.determinate(it) },
    chart = this.chart?.map { it.toChartPointModel() },
    schemaTypeGroup = this.schemaTypeGroup ?: "",
)
