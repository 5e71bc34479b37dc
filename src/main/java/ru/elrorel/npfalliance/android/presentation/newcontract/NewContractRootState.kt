/*
 * Immutable snapshot of the new-contract values: loading and alert flags, the entered SNILS with
 * an optional integer error, login status and user data, percents, and the chosen contract and NPO
 * types.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract

import ru.elrorel.npfalliance.android.data.enums.ContractType
import ru.elrorel.npfalliance.android.data.enums.NpoType
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.common.ClientInfoCRMModel

/**
 * The defaults form a blank start: not loading, empty SNILS, no user, OPS contract and no NPO
 * type; copy() produces each changed snapshot.
 */
data class NewContractRootState(
    val isLoading: Boolean = false,
    val alertVM: AlertViewModel? = null,
    val snils: String = "",
    val snilsError: Int? = null,
    val closeEsiaScreen: Boolean = false,
    val isUserLoggedIn: Boolean = false,
    val userData: ClientInfoCRMModel? = null,
    val percents: List<String> = emptyList(),
    val contractType: ContractType = ContractType.OPS,
    val npoType: NpoType? = null,
    val calculateNpoType: Boolean = false
)
