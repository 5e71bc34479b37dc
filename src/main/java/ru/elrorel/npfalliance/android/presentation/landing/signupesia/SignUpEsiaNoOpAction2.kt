/*
 * A second empty () -> Unit object; calling it does nothing.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

internal object SignUpEsiaNoOpAction2 : () -> Unit {
    override fun invoke(): Unit = Unit
}
