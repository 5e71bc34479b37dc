package ru.elrorel.npfalliance.android.presentation.home.contracts.components

import androidx.compose.runtime.Composable
import ru.elrorel.npfalliance.android.data.model.home.TransactionModel

object ComposableSingletonsTransactionView {

    /**
     * Fixed sample values; divider is true, so the bottom line is drawn too.
     */
    internal val lambda_1: @Composable () -> Unit = {
        TransactionView(
            data = TransactionModel(1684315582, 1000000, type = "Начисление инвестиционного начисление инвестиционного дохода инвестиционного дохода"),
            divider = true,
        )
    }
}
