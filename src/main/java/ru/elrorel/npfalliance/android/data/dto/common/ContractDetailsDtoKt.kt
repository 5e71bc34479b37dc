package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.home.ContractDetailsModel
import ru.elrorel.npfalliance.android.extension.timestamp

// Extensions

fun ContractDetailsDto.toContractDetailsModel() = ContractDetailsModel(
    idSharer = this.idSharer ?: 0,
    contractNumber = this.contractNumber ?: "",
    // fallback timestamp when no sign date is given
    signDate = this.signDate?.let { it.timestamp("dd.MM.yyyy") } ?: -30580707771L,
    closeDate = this.closeDate?.let { it.timestamp("dd.MM.yyyy") },
    type = this.type ?: "",
    description = this.description ?: "",
    schemaType = this.schemaType ?: "",
    investor = this.investor ?: "",
    sharer = this.sharer ?: "",
    download = this.download ?: false,
    payable = this.payable ?: false,
    account = this.account?.toAccountModel(),
    pension = this.pension?.toPensionModel(),
    termMin = this.termMin,
    termMax = this.termMax,
    petitions = this.petitions?.map { PetitionType.determinate(it) },
    chart = this.chart?.map { it.toChartPointModel() },
    schemaTypeGroup = this.schemaTypeGroup ?: "",
)
