/*
 * Holds everything one new-petition screen shows or has collected, in a single immutable data
 * class: the loading and alert flags, the chosen contract and its details, address, bank and phone
 * input, one sub-state per petition model, an optional validation result and three contract lists.
 * Since every field has a default, a new state is built with no arguments and later states come
 * from copy().
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.dadata.BankModel
import ru.elrorel.npfalliance.android.data.model.home.ContractDetailsModel
import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionChangeRequisitesState
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionContributionState
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionNdflState
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionPensionState
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionPersonalDataState
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionValidationState
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.SetSharerType

/**
 * With no arguments, nothing is loading, no contract or alert is set, the strings are empty,
 * isLegalAddress and isChangeRequisitesBank start true, and setSharerType is UNKNOWN. copy() is
 * shallow, so ctcContracts and petNContracts stay the same list objects across copies, and a
 * change made in place shows in every copy.
 */
data class NewPetitionState(
    val alertVM: AlertViewModel? = null,
    val isLoading: Boolean = false,
    val contractModel: SelectContractModel? = null,
    val contractDetailsModel: ContractDetailsModel? = null,
    val isLegalAddress: Boolean = true,
    val legalAddress: String = "",
    val realAddress: String = "",
    val isChangeRequisitesBank: Boolean = true,
    val setSharerType: SetSharerType = SetSharerType.UNKNOWN,
    val bankData: BankModel? = null,
    val phoneNumber: String = "",
    val goToSmsValidation: Boolean = false,
    val ndflState: PetitionNdflState = PetitionNdflState(),
    val contributionState: PetitionContributionState = PetitionContributionState(),
    val personalDataState: PetitionPersonalDataState = PetitionPersonalDataState(),
    val requisitesState: PetitionChangeRequisitesState = PetitionChangeRequisitesState(),
    val pensionState: PetitionPensionState = PetitionPensionState(),
    val petitionValidationState: PetitionValidationState? = null,
    val ctcContracts: MutableList<SelectContractModel> = mutableListOf(),
    val petNContracts: MutableList<SelectContractModel> = mutableListOf(),
    val selectContracts: List<SelectContractModel> = listOf()
)
