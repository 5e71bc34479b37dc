/*
 * Singleton no-argument callback; calling it changes nothing and returns immediately.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

internal object DocumentEmptyActionOne : () -> Unit {
    override fun invoke() {

    }
}
