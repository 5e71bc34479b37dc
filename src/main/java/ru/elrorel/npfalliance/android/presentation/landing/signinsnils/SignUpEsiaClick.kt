/*
 * Private click action that calls the supplied onSignUpEsia callback.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

private class SignUpEsiaClick(
    private val onSignUpEsia: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onSignUpEsia.invoke()
    }
}
