/*
 * Holds one composable lambda that renders NewContractRootScreen with an empty
 * AvailableContractsModel, an empty list, a do-nothing callback and null for the remaining
 * arguments.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract

import androidx.compose.runtime.Composable
import kotlin.collections.emptyList
import ru.elrorel.npfalliance.android.data.model.newcontract.AvailableContractsModel

internal object ComposableSingletonsNewContractRootScreenKt {
    val lambda1: @Composable () -> Unit = {
        NewContractRootScreen(
            AvailableContractsModel(),
            null,
            null,
            emptyList(),
            {
            },
            null
        )
    }
}
