/*
 * Sends each new document number text to the model as DocumentNumberChanged; no-op without a
 * model.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

internal class DocumentNumberChangedHandler(
    private val model: SignUpViewModel?,
) : (String) -> Unit {
    override fun invoke(value: String) {
        model?.onEvent(SignUpFormEvent.DocumentNumberChanged(value))
    }
}
