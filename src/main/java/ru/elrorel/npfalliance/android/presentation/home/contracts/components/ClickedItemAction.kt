/*
 * Click handler for one pie-chart item. It compares its own index with a shared MutableState that
 * holds the selected index. Only when the two match does it hand a ShowDetailsAction for its model
 * to ClickHelper's clickOnce.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.components

import androidx.compose.runtime.MutableState

import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.data.model.home.PieChartModel

internal class ClickedItemAction(
    private val index: Int,
    private val clickedItemIndex: MutableState<Int>,
    private val onShowDetails: (Long) -> Unit,
    private val model: PieChartModel
) : () -> Unit {
    override fun invoke() {
        // Only the item that is currently selected opens its details
        if (index == clickedItemIndex.value) {
            // The action is wrapped in ShowDetailsAction so that clickOnce gets a no-argument
            // function that forwards model.idSharer.
            ClickHelper.getInstance()
                .clickOnce(
                    ShowDetailsAction(
                        onShowDetails = onShowDetails,
                        model = model
                    )
                )
        }
    }
}
