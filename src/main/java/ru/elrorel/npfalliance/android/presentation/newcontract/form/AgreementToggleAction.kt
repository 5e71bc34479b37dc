/*
 * Sends the view model the opposite of the current agreement flag, so each call flips the
 * checkbox.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal class AgreementToggleAction(
    private val viewModel: NewContractFormViewModel?,
    private val state: NewContractFormState?
) : () -> Unit {
    override fun invoke() {
        // A null state or null flag counts as not agreed, so the event then carries true.
        viewModel?.onEvent(
            NewContractFormEvent.AgreementChanged(
                !(state?.isAgreementAgreed == true)
            )
        )
    }
}
