/*
 * A third do-nothing () -> Unit callback, identical to the other two.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

internal object SignUpEsiaNoOpAction3 : () -> Unit {
    override fun invoke(): Unit = Unit
}
