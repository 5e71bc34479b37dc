/*
 * Wraps each birthday text in a BirthdayChanged event for the view model; a null view model drops
 * it.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

internal class BirthdayChangeHandler(private val viewModel: SignUpViewModel?) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel?.onEvent(
                SignUpFormEvent.BirthdayChanged(value)
        )
    }
}
