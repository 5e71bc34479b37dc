/*
 * Defines every input the sign-up form can send, grouped by page: personal data, document and
 * contacts. Each group has one argument-free submit object plus a data class per field that
 * carries the field's new value. Because the class is sealed, a `when` over these events can cover
 * every case without an else branch.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

sealed class SignUpFormEvent {
    object SubmitPersonalDataPage : SignUpFormEvent()
    data class LastNameChanged(val lastName: String) : SignUpFormEvent()
    data class FirstNameChanged(val firstName: String) : SignUpFormEvent()
    data class SecondNameChanged(val secondName: String) : SignUpFormEvent()
    data class BirthdayChanged(val birthday: String) : SignUpFormEvent()
    data class SnilsChanged(val snils: String) : SignUpFormEvent()
    /**
     * The agreement flag carries a Boolean, while every other field change carries raw String
     * text.
     */
    data class AgreementChanged(val agreed: Boolean) : SignUpFormEvent()

    object SubmitDocumentPage : SignUpFormEvent()
    data class DocumentNumberChanged(val documentNumber: String) : SignUpFormEvent()
    data class DocumentIssuerChanged(val documentIssuer: String) : SignUpFormEvent()
    data class DocumentSubdivChanged(val documentSubdiv: String) : SignUpFormEvent()
    data class DocumentDateChanged(val documentDate: String) : SignUpFormEvent()

    /**
     * The contacts page's submit and its two field events close the last group.
     */
    object SubmitContatcsPage : SignUpFormEvent()
    data class PhoneChanged(val phone: String) : SignUpFormEvent()
    data class EmailChanged(val email: String) : SignUpFormEvent()
}
