/*
 * Restore-password form events: PhoneChanged and SnilsChanged carry the new text, while Submit
 * carries nothing.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.restorepassword

sealed class MoreRestorePasswordFormEvent {
    data class PhoneChanged(val phone: String) : MoreRestorePasswordFormEvent()
    data class SnilsChanged(val snils: String) : MoreRestorePasswordFormEvent()
    object Submit : MoreRestorePasswordFormEvent()
}
