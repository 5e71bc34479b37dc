/*
 * No-argument action that forwards the model's idSharer to onShowDetails; ClickedItemAction hands
 * it to ClickHelper.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.components

import ru.elrorel.npfalliance.android.data.model.home.PieChartModel

internal class ShowDetailsAction(private val onShowDetails: (Long) -> Unit, val model: PieChartModel) : () -> Unit {
    override fun invoke() {
        onShowDetails(model.idSharer)
    }
}
