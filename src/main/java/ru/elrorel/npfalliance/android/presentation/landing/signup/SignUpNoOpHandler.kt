/*
 * A file-private callback that takes no arguments and does nothing when called.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

private object SignUpNoOpHandler : () -> Unit {
    override fun invoke() {}
}
