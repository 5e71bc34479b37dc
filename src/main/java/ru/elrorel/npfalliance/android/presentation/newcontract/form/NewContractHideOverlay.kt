/*
 * Callable wrapper that forwards each invocation to the form view model's hideOverlay.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

class NewContractHideOverlay(
    private val viewModel: NewContractFormViewModel
) {
    operator fun invoke() {
        viewModel?.hideOverlay()
    }
}
