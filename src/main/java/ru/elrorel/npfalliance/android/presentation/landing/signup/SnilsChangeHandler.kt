/*
 * Forwards each SNILS text change to the view model as a SnilsChanged event; a null view model
 * ignores it.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

internal class SnilsChangeHandler(private val viewModel: SignUpViewModel?) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel?.onEvent(SignUpFormEvent.SnilsChanged(value))
    }
}
