/*
 * Appends digit "5" to the PIN through the view model; does nothing without one.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinpin

internal class SignInPinDigit5(
    private val viewModel: SignInPinViewModel?
): () -> Unit {

    override fun invoke() {
        viewModel?.addDigit("5")
    }
}
