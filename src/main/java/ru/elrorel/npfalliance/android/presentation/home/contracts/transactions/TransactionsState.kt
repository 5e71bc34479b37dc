/*
 * Immutable snapshot of the transactions screen, whose defaults describe an idle screen with no
 * alert, no transactions and an empty caption.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.transactions

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.home.TransactionModel

data class TransactionsState(
    val alertVM: AlertViewModel? = null,
    val isLoading: Boolean = false,
    val transactions: List<TransactionModel> = mutableListOf(),
    val rangeTitle: String = ""
)
