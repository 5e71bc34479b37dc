/*
 * Immutable UI state for the contracts root screen. The all-default instance means no alert, no
 * loading, no details, and the details screen hidden.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.home.ContractDetailsModel

data class ContractsRootState constructor(
    val alertVM: AlertViewModel? = null,
    val isLoading: Boolean = false,
    val contractDetailsData: ContractDetailsModel? = null,
    val showContractDetails: Boolean = false
)
