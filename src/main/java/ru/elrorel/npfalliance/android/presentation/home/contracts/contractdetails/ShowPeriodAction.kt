/*
 * Asks the host to show the period view, passing the contract's sign date and a callback that
 * sends the chosen range to getExtract.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails

import ru.elrorel.npfalliance.android.data.model.home.ContractDetailsModel

class ShowPeriodAction(
	private val onShowPeriodView: ((Long?, (Pair<Long, Long>) -> Unit) -> Unit)?,
	private val details: ContractDetailsModel?,
	private val viewModel: ContractDetailsViewModel?
) : () -> Unit {

	override fun invoke() {
		// Nothing happens if onShowPeriodView is null, and a null details gives a null date.
		onShowPeriodView?.invoke(details?.signDate, ExtractRangeAction(viewModel))
	}

}
