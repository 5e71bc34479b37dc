/*
 * Forwards each edited phone string to the view model as a PhoneChanged event, skipped if null.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal class PhoneChangeHandler(
    private val viewModel: NewContractFormViewModel?
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel?.onEvent(NewContractFormEvent.PhoneChanged(value))
    }
}
