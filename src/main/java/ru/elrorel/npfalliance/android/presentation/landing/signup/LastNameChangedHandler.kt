/*
 * Sends each new last name text to the model as LastNameChanged; no-op without a model.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

internal class LastNameChangedHandler(
    private val model: SignUpViewModel?,
) : (String) -> Unit {
    override fun invoke(value: String) {
        model?.onEvent(SignUpFormEvent.LastNameChanged(value))
    }
}
