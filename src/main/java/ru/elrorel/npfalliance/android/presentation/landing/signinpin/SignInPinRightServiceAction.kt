/*
 * Forwards a click on the right service button to the view model; ignored when it is null.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinpin

internal class SignInPinRightServiceAction(
    private val viewModel: SignInPinViewModel?
): () -> Unit {

    override fun invoke() {
        viewModel?.onRightServiceButtonClick()
    }
}
