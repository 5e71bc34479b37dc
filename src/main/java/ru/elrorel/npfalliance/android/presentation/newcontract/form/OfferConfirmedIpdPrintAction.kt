/*
 * Click callback that asks the view model to show the IPD print form, and does nothing when the
 * view model is null.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal class OfferConfirmedIpdPrintAction(
    private val viewModel: NewContractFormViewModel?
) : () -> Unit {

    override fun invoke() {
        viewModel?.showIpdPrintForm()
    }

}
