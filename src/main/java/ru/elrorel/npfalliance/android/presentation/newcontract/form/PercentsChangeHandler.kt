/*
 * Forwards each picked percents string to the view model as a PercentsChanged event, skipped if
 * null.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal class PercentsChangeHandler(
    private val viewModel: NewContractFormViewModel?
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel?.onEvent(NewContractFormEvent.PercentsChanged(value))
    }
}
