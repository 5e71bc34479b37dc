/*
 * Defines every action the new-petition form can report, as one closed hierarchy split into five
 * sections: personal data, requisites, pension, NDFL and contributions statement. Each section has
 * a submit singleton with no payload and data classes that each carry one new field value, a
 * picked document Uri or a photo-source flag. Because the class is sealed, a `when` expression
 * over it with no else branch must name every subclass, so adding an event stops compilation until
 * it is handled. The events hold no form state themselves; the receiver keeps the values.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import android.net.Uri
import ru.elrorel.npfalliance.android.data.enums.FrequencyType
import ru.elrorel.npfalliance.android.data.enums.SexType

/**
 * Submit events are objects, so equality is by identity, while change events are data classes
 * whose equals compares the payload, so two events carrying the same value are equal.
 */
sealed class NewPetitionFormEvent {
    //PERSONAL DATA
    object PersonalDataSubmit : NewPetitionFormEvent()
    /**
     * The camera, gallery and photo-source events carry a Boolean instead of being objects, so one
     * type can report either true or false. Each section repeats them as its own subclasses, so a
     * receiver can tell which section sent them.
     */
    data class PersonalDataGetFromCamera(val getPhotoFromCamera: Boolean): NewPetitionFormEvent()
    data class PersonalDataGetFromGallery(val getPhotoFromGallery: Boolean): NewPetitionFormEvent()
    data class PersonalDataPassportDateChanged(val passportDate: String): NewPetitionFormEvent()
    data class PersonalDataBirthPlaceChanged(val birthPlace: String): NewPetitionFormEvent()
    data class PersonalDataFirstNameChanged(val firstName: String): NewPetitionFormEvent()
    data class PersonalDataLastNameChanged(val lastName: String): NewPetitionFormEvent()
    data class PersonalDataSecondNameChanged(val secondName: String): NewPetitionFormEvent()
    data class PersonalDataFirstNameBirthChanged(val firstNameBirth: String): NewPetitionFormEvent()
    data class PersonalDataLastNameBirthChanged(val lastNameBirth: String): NewPetitionFormEvent()
    data class PersonalDataSecondNameBirthChanged(val secondNameBirth: String): NewPetitionFormEvent()
    /**
     * The two Boolean flags here arrive as separate events from the text fields they sit beside,
     * so a receiver gets them independently of any name or address change.
     */
    data class PersonalDataIsSameNameChanged(val isSameName: Boolean): NewPetitionFormEvent()
    data class PersonalDataBirthDayChanged(val birthday: String): NewPetitionFormEvent()
    data class PersonalDataSexChanged(val sex: SexType): NewPetitionFormEvent()
    data class PersonalDataPhoneChanged(val phone: String): NewPetitionFormEvent()
    data class PersonalDataEmailChanged(val email: String): NewPetitionFormEvent()
    data class PersonalDataPassportNumberChanged(val passportNumber: String): NewPetitionFormEvent()
    data class PersonalDataPassportIssuerChanged(val passportIssuer: String): NewPetitionFormEvent()
    data class PersonalDataPassportDepartmentChanged(val passportDepartment: String): NewPetitionFormEvent()
    data class PersonalDataIsSameAddressChanged(val isSameAddress: Boolean): NewPetitionFormEvent()
    data class PersonalDataInnChanged(val inn: String): NewPetitionFormEvent()
    data class PersonalDataSnilsChanged(val snils: String): NewPetitionFormEvent()
    /**
     * The document Uri payloads are nullable, so a handler must accept null as well as a chosen
     * Uri.
     */
    data class PersonalDataSnilsUri(val snilsUri: Uri?): NewPetitionFormEvent()
    data class PersonalDataPassportUri(val passportUri: Uri?): NewPetitionFormEvent()
    data class PersonalDataRegistrationUri(val registrationUri: Uri?): NewPetitionFormEvent()
    data class PersonalDataOtherDocumentsUri(val otherDocumentsUri: Uri?): NewPetitionFormEvent()
    data class PersonalDataSelectPhotoSource(val selectPhotoSource: Boolean): NewPetitionFormEvent()

    //REQUISITES
    object RequisitesDataSubmit : NewPetitionFormEvent()
    data class RequisitesPersonalAccountChanged(val accountNumber: String): NewPetitionFormEvent()
    /**
     * The property is named requisitionsUri, unlike the event name, so named arguments and
     * destructuring must use that spelling.
     */
    data class RequisitesRequisitesDocumentsUri(val requisitionsUri: Uri?): NewPetitionFormEvent()
    data class RequisitesPassportUri(val passportUri: Uri?): NewPetitionFormEvent()
    data class RequisitesRegistrationUri(val registrationUri: Uri?): NewPetitionFormEvent()
    data class RequisitesSelectPhotoSource(val selectPhotoSource: Boolean): NewPetitionFormEvent()
    data class RequisitesGetFromCamera(val getPhotoFromCamera: Boolean): NewPetitionFormEvent()
    data class RequisitesGetFromGallery(val getPhotoFromGallery: Boolean): NewPetitionFormEvent()

    //PENSION
    object PensionSubmit : NewPetitionFormEvent()
    data class PensionPersonalAccountChanged(val accountNumber: String): NewPetitionFormEvent()
    data class PensionSnilsUri(val snilsUri: Uri?): NewPetitionFormEvent()
    data class PensionPassportUri(val passportUri: Uri?): NewPetitionFormEvent()
    /**
     * These pension Uri events name their properties without a Uri suffix (requisites,
     * certificate, reference, otherDocs), unlike the other Uri events.
     */
    data class PensionRequisitesUri(val requisites: Uri?): NewPetitionFormEvent()
    data class PensionCertificateUri(val certificate: Uri?): NewPetitionFormEvent()
    data class PensionReferenceUri(val reference: Uri?): NewPetitionFormEvent()
    data class PensionOtherDocsUri(val otherDocs: Uri?): NewPetitionFormEvent()
    data class PensionRegistrationUri(val registrationUri: Uri?): NewPetitionFormEvent()
    data class PensionGetFromCamera(val getPhotoFromCamera: Boolean): NewPetitionFormEvent()
    data class PensionGetFromGallery(val getPhotoFromGallery: Boolean): NewPetitionFormEvent()
    data class PensionSelectPhotoSource(val selectPhotoSource: Boolean): NewPetitionFormEvent()
    /**
     * Frequency arrives as a FrequencyType enum value, so only its defined constants can be sent.
     */
    data class PensionFrequencyChanged(val type: FrequencyType): NewPetitionFormEvent()
    /**
     * The pension period year is an Int, while the NDFL and contribution years below are Strings.
     */
    data class PensionPeriodChanged(val year: Int): NewPetitionFormEvent()

    //NDFL
    object NdflSubmit : NewPetitionFormEvent()
    /**
     * Year, format and copies arrive as raw Strings, so any numeric check or conversion, for
     * example turning "2" copies into 2, happens in the receiver.
     */
    data class NdflYearChanged(val year: String): NewPetitionFormEvent()
    data class NdflFormatChanged(val format: String): NewPetitionFormEvent()
    data class NdflCopiesChanged(val copies: String): NewPetitionFormEvent()

    //CONTRIBUTIONS STATEMENT
    object ContributionSubmit: NewPetitionFormEvent()
    /**
     * These carry the same three fields as the NDFL events but are separate types, so a `when` can
     * route them to the contributions statement.
     */
    data class ContributionYearChanged(val year: String): NewPetitionFormEvent()
    data class ContributionFormatChanged(val format: String): NewPetitionFormEvent()
    data class ContributionCopiesChanged(val copies: String): NewPetitionFormEvent()
}
