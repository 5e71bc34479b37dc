/*
 * Sends an agreement-changed event carrying the opposite of the current agreed flag.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

/**
 * PersonalDataScreen: toggles agreement checkbox event.
 */
class AgreementToggle(
    private val viewModel: SignUpEsiaViewModel?,
    private val state: SignUpEsiaState?
) : () -> Unit {
    override fun invoke() {
        // A null state counts as not agreed, so true is sent.
        viewModel?.onEvent(SignUpEsiaFormEvent.AgreementChanged(state?.isAgreementAgreed != true))
    }
}
