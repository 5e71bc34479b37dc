/*
 * Immutable snapshot of the selection screen: an optional alert to show, a loading flag, and
 * permissions that stay null until a successful load.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.selectcontract

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.newcontract.ContractPermissionsModel

data class SelectContractsState(
    val alertVM: AlertViewModel? = null,
    val isLoading: Boolean = false,
    val contractPermissions: ContractPermissionsModel? = null
)
