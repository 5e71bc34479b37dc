/*
 * A callback that asks the view model to fetch the payment URL, and does nothing if the view model
 * is null.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails

class GetPaymentUrlAction(private val viewModel: ContractDetailsViewModel?) : () -> Unit {

    override fun invoke() {
        viewModel?.getPaymentUrl()
    }

}
