/*
 * Private click action that calls the onSignUp callback given at construction.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

private class SignUpClick(
    private val onSignUp: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onSignUp.invoke()
    }
}
