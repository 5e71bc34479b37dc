/*
 * Click handler that asks the view model, when present, to show the corporate print form.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal class ShowCorporatePrintFormClick(
    private val viewModel: NewContractFormViewModel?,
) : () -> Unit {
    override fun invoke() {
        viewModel?.showCorporatePrintForm()
    }
}
