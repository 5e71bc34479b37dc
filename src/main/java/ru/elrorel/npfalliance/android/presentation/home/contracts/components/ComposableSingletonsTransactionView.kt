package ru.elrorel.npfalliance.android.presentation.home.contracts.components

import androidx.compose.runtime.Composable
import ru.elrorel.npfalliance.android.data.model.home.TransactionModel

object `ComposableSingletons$TransactionViewKt` {

    /**
     * Fixed sample values; showBottomSpace is true, so the bottom spacing is drawn too.
     */
    internal val lambda_1: @Composable () -> Unit = {
        TransactionView(
            model = TransactionModel(1684315582, 1000000, detail = "Начисление инвестиционного начисление инвестиционного дохода инвестиционного дохода"),
            showBottomSpace = true,
        )
    }
}
