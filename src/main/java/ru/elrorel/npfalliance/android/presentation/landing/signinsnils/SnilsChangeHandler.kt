/*
 * Sends every new SNILS text to the view model as a SnilsChanged event.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

internal class SnilsChangeHandler(
    private val viewModel: SignInSnilsViewModel?,
) : (String) -> Unit {

    override fun invoke(value: String) {
        // A null view model silently drops the input.
        viewModel?.onEvent(SignInSnilsFormEvent.SnilsChanged(snils = value))
    }
}
