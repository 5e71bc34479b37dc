/*
 * Holds everything the contract details screen shows as one read-only value. Each field defaults
 * to null, false or an empty list, so a new instance means nothing is loaded and no alert is
 * shown.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.common.FileDataModel
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.data.model.home.ContractDetailsModel
import ru.elrorel.npfalliance.android.data.model.home.TransactionModel

/**
 * Because every field is a val, an update means building a new instance, for example with copy.
 */
data class ContractDetailsState(
	val alertVM: AlertViewModel? = null,
	val isLoading: Boolean = false,
	val contractDetails: ContractDetailsModel? = null,
	val personalData: ClientInfoModel? = null,
	val transactions: List<TransactionModel> = ArrayList(),
	val fileData: FileDataModel? = null,
	val paymentUrl: String? = null
)
