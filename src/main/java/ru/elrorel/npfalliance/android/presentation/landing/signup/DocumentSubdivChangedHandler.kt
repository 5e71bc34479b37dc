/*
 * Sends each new subdiv text to the model as DocumentSubdivChanged; no-op without a model.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

internal class DocumentSubdivChangedHandler(
    private val model: SignUpViewModel?,
) : (String) -> Unit {
    override fun invoke(value: String) {
        model?.onEvent(SignUpFormEvent.DocumentSubdivChanged(value))
    }
}
