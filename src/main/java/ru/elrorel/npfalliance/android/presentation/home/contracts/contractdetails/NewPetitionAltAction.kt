/*
 * Has the same body as NewPetitionAction. It finds the client's contract matching the details'
 * sharer id and contract number, then calls onShowNewPetition with it as a selection model.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails

import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.data.model.home.ContractDetailsModel
import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel

class NewPetitionAltAction(
	private val clientData: ClientInfoModel?,
	private val details: ContractDetailsModel?,
	private val onShowNewPetition: (PetitionType?, SelectContractModel?, ContractDetailsModel?) -> Unit,
	private val state: ContractDetailsState?
) : () -> Unit {

	override fun invoke() {
		val contractModel = clientData?.getContractModel(details?.idSharer, details?.contractNumber)
		// A null type is passed, and the details sent are state.contractDetails rather than the
		// details constructor argument.
		onShowNewPetition.invoke(null, contractModel?.toSelectContractModel(), state?.contractDetails)
	}

}
