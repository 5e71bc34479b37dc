/*
 * Sealed set of restore-password form actions: changes to the SNILS or phone text, and submission.
 */
package ru.elrorel.npfalliance.android.presentation.landing.restorepassword

sealed class RestorePasswordFormEvent {
    data class SnilsChanged(val snils: String) : RestorePasswordFormEvent()
    data class PhoneChanged(val phone: String) : RestorePasswordFormEvent()
    object Submit : RestorePasswordFormEvent()
}
