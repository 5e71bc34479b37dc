/*
 * Callback that does nothing when invoked, for slots needing a lambda.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

/**
 * EsiaScreen: no-op action.
 */
object EsiaEmptyAction : () -> Unit {
    override fun invoke() {}
}
