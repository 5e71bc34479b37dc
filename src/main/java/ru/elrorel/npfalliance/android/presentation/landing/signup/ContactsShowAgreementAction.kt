/*
 * Asks the model to show the agreement; does nothing when the model is null.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

internal class ContactsShowAgreementAction(
    private val model: SignUpViewModel?,
) : () -> Unit {
    override fun invoke() {
        model?.showAgreement()
    }
}
