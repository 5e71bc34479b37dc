/*
 * Forwards each edited email string to the view model as an EmailChanged event, or nothing if it
 * is null.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal class EmailChangeHandler(
    private val viewModel: NewContractFormViewModel?
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel?.onEvent(NewContractFormEvent.EmailChanged(value))
    }
}
