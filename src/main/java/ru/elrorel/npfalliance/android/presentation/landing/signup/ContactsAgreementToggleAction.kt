package ru.elrorel.npfalliance.android.presentation.landing.signup

/**
 * Sends the negation of the agreement flag held by the state given at construction.
 */
internal class ContactsAgreementToggleAction(
    private val model: SignUpViewModel?,
    private val state: SignUpState?,
) : () -> Unit {
    override fun invoke() {
        // A missing state counts as "not agreed", so toggling sets it to agreed
        model?.onEvent(SignUpFormEvent.AgreementChanged(!(state?.isAgreementAgreed ?: false)))
    }
}
