/*
 * Asks the view model to show the agreement, and does nothing if the view model is null.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

/**
 * PersonalDataScreen: shows the agreement.
 */
class ShowAgreementAction(private val viewModel: SignUpEsiaViewModel?) : () -> Unit {
    override fun invoke() {
        viewModel?.showAgreement()
    }
}
