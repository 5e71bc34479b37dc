/*
 * Private click action that calls the onRestorePassword callback given at construction.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

private class RestorePasswordClick(
    private val onRestorePassword: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onRestorePassword.invoke()
    }
}
