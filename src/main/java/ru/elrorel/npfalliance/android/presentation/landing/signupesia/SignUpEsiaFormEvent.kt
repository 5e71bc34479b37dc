/*
 * Sealed set of form events: four carry a changed field value (SNILS, email, phone, agreement
 * flag), and a singleton signals submission.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

sealed class SignUpEsiaFormEvent {

    data class SnilsChanged(val snils: String) : SignUpEsiaFormEvent()

    data class EmailChanged(val email: String) : SignUpEsiaFormEvent()

    data class PhoneChanged(val phone: String) : SignUpEsiaFormEvent()

    data class AgreementChanged(val agreed: Boolean) : SignUpEsiaFormEvent()

    /**
     * A singleton object because submitting carries no data.
     */
    object Submit : SignUpEsiaFormEvent()
}
