/*
 * State for a petition flow: every field has a default, so a no-argument instance means no type, a
 * hidden back button, no close confirmation, nothing selected and empty contract lists.
 */
package ru.elrorel.npfalliance.android.data.model.home

import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.common.ClaimInfoModel

data class PetitionDataModel(
    val type: PetitionType? = null,
    val isBackButtonVisible: Boolean = false,
    val needToConfirmClose: Boolean = false,
    val clientInfoData: ClientInfoModel? = null,
    val claimInfoData: ClaimInfoModel? = null,
    val contractModel: SelectContractModel? = null,
    val contractDetailsModel: ContractDetailsModel? = null,
    val petNContracts: List<SelectContractModel> = emptyList(),
    val ctcContracts: List<SelectContractModel> = emptyList(),
)
