/*
 * Asks the view model to show the agreement, doing nothing when it is null.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal class ShowAgreementAction(
    private val viewModel: NewContractFormViewModel?
) : () -> Unit {
    override fun invoke() {
        viewModel?.showAgreement()
    }
}
