/*
 * An empty () -> Unit action, used where a callback is required.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

internal object SignUpEsiaNoOpAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
