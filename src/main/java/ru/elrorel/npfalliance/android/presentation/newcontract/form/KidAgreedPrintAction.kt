package ru.elrorel.npfalliance.android.presentation.newcontract.form

internal class KidAgreedPrintAction(
    private val viewModel: NewContractFormViewModel?
) : () -> Unit {

    /**
     * Opens the key information document; nothing happens when the view model is null.
     */
    override fun invoke() {
        viewModel?.showKid()
    }

}
