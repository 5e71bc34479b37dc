/*
 * Declares every input a UI can send to the new-contract form as one closed event type. Data
 * classes carry a single new field value (text, Boolean flag, Uri or Int answer), while the Submit
 * objects carry nothing and only mark that a page is finished. The declaration order groups each
 * page's field events before that page's submit object.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import android.net.Uri
import ru.elrorel.npfalliance.android.data.enums.SexType

/**
 * Being sealed, all subtypes live in this file, so a `when` over an event can be exhaustive
 * without an else branch, and adding a subtype forces every such `when` to be updated.
 */
sealed class NewContractFormEvent {
    data class FirstNameChanged(val firstName: String) : NewContractFormEvent()
    data class LastNameChanged(val lastName: String) : NewContractFormEvent()
    data class SecondNameChanged(val secondName: String) : NewContractFormEvent()
    data class BirthdayChanged(val birthday: String) : NewContractFormEvent()
    data class SexChanged(val sex: SexType) : NewContractFormEvent()
    data class BirthPlaceChanged(val birthPlace: String) : NewContractFormEvent()
    /**
     * The three Uri events accept null as a valid payload, so a handler must treat a missing Uri
     * as a normal case.
     */
    data class PassportUri(val passportUri: Uri?) : NewContractFormEvent()
    data class RegistrationUri(val registrationUri: Uri?) : NewContractFormEvent()
    data class SnilsUri(val snilsUri: Uri?) : NewContractFormEvent()
    data class SameNameChanged(val isSameName: Boolean) : NewContractFormEvent()
    data class SameAddressChanged(val isSameAddress: Boolean) : NewContractFormEvent()
    data class SelectPhotoSource(val selectPhotoSource: Boolean) : NewContractFormEvent()
    data class GetFromCamera(val getPhotoFromCamera: Boolean) : NewContractFormEvent()
    data class GetFromGallery(val getPhotoFromGallery: Boolean) : NewContractFormEvent()
    /**
     * As an object it has a single instance with no data, so it compares equal to itself and can
     * be matched with `is` or `==` alike.
     */
    object SubmitPersonalDataPage : NewContractFormEvent()

    data class PhoneChanged(val phone: String) : NewContractFormEvent()
    data class EmailChanged(val email: String) : NewContractFormEvent()
    data class RealAddressChanged(val realAddress: String) : NewContractFormEvent()
    data class LegalAddressChanged(val legalAddress: String) : NewContractFormEvent()
    object SubmitContactsPage : NewContractFormEvent()

    data class FirstNameBirthChanged(val firstNameBirth: String) : NewContractFormEvent()
    data class LastNameBirthChanged(val lastNameBirth: String) : NewContractFormEvent()
    data class SecondNameBirthChanged(val secondNameBirth: String) : NewContractFormEvent()
    data class KidAgreedChanged(val kidAgreed: Boolean) : NewContractFormEvent()
    data class SnilsChanged(val snils: String) : NewContractFormEvent()
    object SubmitDocumentPage : NewContractFormEvent()

    /**
     * These four document fields have no submit object of their own after them.
     */
    data class DocumentNumberChanged(val documentNumber: String) : NewContractFormEvent()
    data class DocumentIssuerChanged(val documentIssuer: String) : NewContractFormEvent()
    data class DocumentSubdivChanged(val documentSubdiv: String) : NewContractFormEvent()
    data class DocumentDateChanged(val documentDate: String) : NewContractFormEvent()

    data class CorporateOfferConfirmedChanged(val corporateOfferConfirmed: Boolean) :
        NewContractFormEvent()

    data class PersonalOfferConfirmedChanged(val personalOfferConfirmed: Boolean) :
        NewContractFormEvent()

    data class OfferConfirmedChanged(val offerConfirmed: Boolean) : NewContractFormEvent()
    data class DataIsCorrectChanged(val dataIsCorrect: Boolean) : NewContractFormEvent()
    data class AgreementChanged(val agreed: Boolean) : NewContractFormEvent()
    /**
     * Percents arrive as raw text. Nothing here parses or range-checks them, so input like "" or
     * "abc" passes through unchanged.
     */
    data class PercentsChanged(val percents: String) : NewContractFormEvent()
    object SubmitQuestionnairePage : NewContractFormEvent()

    /**
     * Answers are bare Ints, and no range is enforced at this level.
     */
    data class FirstAnswerChanged(val answer: Int) : NewContractFormEvent()
    data class SecondAnswerChanged(val answer: Int) : NewContractFormEvent()
    data class ThirdAnswerChanged(val answer: Int) : NewContractFormEvent()
    data class FourthAnswerChanged(val answer: Int) : NewContractFormEvent()
    data class FifthAnswerChanged(val answer: Int) : NewContractFormEvent()

    /**
     * The start date is plain String, with no format imposed by the event.
     */
    data class StartPaymentDateChanged(val date: String): NewContractFormEvent()
}
