/*
 * A click action that flips isKidAgreed by sending its opposite through the view model's onEvent.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal class KidAgreedToggle(
    private val viewModel: NewContractFormViewModel?,
    private val state: NewContractFormState?
) : () -> Unit {

    override fun invoke() {
        // A null state sends false.
        viewModel?.onEvent(
            NewContractFormEvent.KidAgreedChanged(
                !(state?.isKidAgreed ?: true)
            )
        )
    }

}
