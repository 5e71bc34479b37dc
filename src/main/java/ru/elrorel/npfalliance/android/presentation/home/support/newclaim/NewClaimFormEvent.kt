/*
 * Closed set of user actions on the new-claim form: one event per edited input, plus submit.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

sealed class NewClaimFormEvent {
    object Submit : NewClaimFormEvent()
    data class IsRulesAgreeChange(val isAgree: Boolean) : NewClaimFormEvent()
    data class ThemeChanged(val theme: String) : NewClaimFormEvent()
    data class MessageChanged(val message: String) : NewClaimFormEvent()
}
