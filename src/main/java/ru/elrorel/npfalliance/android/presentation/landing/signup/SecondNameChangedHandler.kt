/*
 * Sends each new second name text to the model as SecondNameChanged; no-op without a model.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

internal class SecondNameChangedHandler(
    private val model: SignUpViewModel?,
) : (String) -> Unit {
    override fun invoke(value: String) {
        model?.onEvent(SignUpFormEvent.SecondNameChanged(value))
    }
}
