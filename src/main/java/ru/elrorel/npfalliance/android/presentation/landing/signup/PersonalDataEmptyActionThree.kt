/*
 * Singleton no-argument callback whose invocation has no effect at all.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

internal object PersonalDataEmptyActionThree : () -> Unit {
    override fun invoke() {

    }
}
