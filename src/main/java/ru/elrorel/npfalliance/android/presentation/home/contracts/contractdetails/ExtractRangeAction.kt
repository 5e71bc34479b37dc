/*
 * Sends a chosen pair of Long bounds to the view model's getExtract, and does nothing if the view
 * model is null.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails

class ExtractRangeAction(private val viewModel: ContractDetailsViewModel?) : (Pair<Long, Long>) -> Unit {

    override fun invoke(range: Pair<Long, Long>) {
        viewModel?.getExtract(range)
    }

}
