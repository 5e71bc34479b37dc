/*
 * A callback that asks the view model to load the contract, and does nothing if the view model is
 * null.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails

class GetContractAction(private val viewModel: ContractDetailsViewModel?) : () -> Unit {

    override fun invoke() {
        viewModel?.getContract()
    }

}
