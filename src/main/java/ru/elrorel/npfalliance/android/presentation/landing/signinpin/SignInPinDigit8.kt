/*
 * Appends digit "8" to the PIN through the view model; does nothing without one.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinpin

internal class SignInPinDigit8(
    private val viewModel: SignInPinViewModel?
): () -> Unit {

    override fun invoke() {
        viewModel?.addDigit("8")
    }
}
