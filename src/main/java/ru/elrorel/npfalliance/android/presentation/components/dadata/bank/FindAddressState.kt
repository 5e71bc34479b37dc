/*
 * Immutable bank search state: the fetched banks and the chosen BIC, both empty by default.
 */
package ru.elrorel.npfalliance.android.presentation.components.dadata.bank

import ru.elrorel.npfalliance.android.data.model.dadata.BankModel

data class FindAddressState(
    val banks: List<BankModel> = emptyList(),
    val selectedBic: String = ""
)
