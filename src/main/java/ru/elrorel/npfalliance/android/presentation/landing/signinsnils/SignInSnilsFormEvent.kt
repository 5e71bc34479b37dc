/*
 * Lists the actions a SNILS sign-in form reports: text edits carrying the new value, and a bare
 * submit.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

sealed class SignInSnilsFormEvent{
    data class SnilsChanged(val snils: String): SignInSnilsFormEvent()

    data class PasswordChanged(val password: String): SignInSnilsFormEvent()

    object Submit: SignInSnilsFormEvent()
}
