/*
 * Private click action that calls the supplied onSignInEsia callback.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

private class SignInEsiaClick(
    private val onSignInEsia: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onSignInEsia.invoke()
    }
}
