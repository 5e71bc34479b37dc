/*
 * Sends each new first name text to the model as FirstNameChanged; no-op without a model.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

internal class FirstNameChangedHandler(
    private val model: SignUpViewModel?,
) : (String) -> Unit {
    override fun invoke(value: String) {
        model?.onEvent(SignUpFormEvent.FirstNameChanged(value))
    }
}
