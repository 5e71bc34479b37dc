/*
 * Sends each new phone text to the model as PhoneChanged; no-op without a model.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

internal class ContactsPhoneChangedHandler(
    private val model: SignUpViewModel?,
) : (String) -> Unit {
    override fun invoke(value: String) {
        model?.onEvent(SignUpFormEvent.PhoneChanged(value))
    }
}
