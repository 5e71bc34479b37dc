/*
 * Callback that does nothing when invoked, for slots needing a lambda.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

/**
 * PersonalDataScreen: no-op action.
 */
object PersonalDataEmptyAction4 : () -> Unit {
    override fun invoke() {}
}
