/*
 * Holds the state of the personal-data form of a petition screen: each input value sits next to a
 * nullable string-resource error id, plus flags for the photo-source picker and Uris of attached
 * document images. Two secondary constructors prefill the form, one from a client profile model
 * and one from a previously saved claim form, running dates and identifiers through getDigits.
 * Being a data class, the state is meant to be replaced through copy rather than mutated.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.model

import android.net.Uri
import androidx.annotation.StringRes
import ru.elrorel.npfalliance.android.data.dto.common.ClaimInfoDto
import ru.elrorel.npfalliance.android.data.enums.SexType
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.extension.getDigits
import ru.elrorel.npfalliance.android.extension.shortDate

/**
 * An error field set to null means that input currently has no error. Registration and actual
 * addresses are not stored here, only their error ids and the isSameAddress flag, and
 * otherDocumentsUri has no error field. The defaults give an empty form with SexType.MALE and both
 * "same" flags true.
 */
data class PetitionPersonalDataState(

    val operationId: String? = null,

    val firstName: String = "",
    @StringRes val firstNameError: Int? = null,
    val secondName: String = "",
    @StringRes val secondNameError: Int? = null,
    val lastName: String = "",
    @StringRes val lastNameError: Int? = null,
    val isSameName: Boolean = true,

    val firstNameBirth: String = "",
    @StringRes val firstNameBirthError: Int? = null,
    val secondNameBirth: String = "",
    @StringRes val secondNameBirthError: Int? = null,
    val lastNameBirth: String = "",
    @StringRes val lastNameBirthError: Int? = null,
    val sex: SexType = SexType.MALE,
    val birthday: String = "",
    @StringRes val birthdayError: Int? = null,
    val birthPlace: String = "",
    @StringRes val birthPlaceError: Int? = null,

    @StringRes val legalAddressError: Int? = null,
    val isSameAddress: Boolean = true,
    @StringRes val realAddressError: Int? = null,

    val snils: String = "",
    @StringRes val snilsError: Int? = null,
    val inn: String = "",
    @StringRes val innError: Int? = null,

    val passportNumber: String = "",
    @StringRes val passportNumberError: Int? = null,
    val passportDepartment: String = "",
    @StringRes val passportDepartmentError: Int? = null,
    val passportIssuer: String = "",
    @StringRes val passportIssuerError: Int? = null,
    val passportDate: String = "",
    @StringRes val passportDateError: Int? = null,

    val email: String = "",
    @StringRes val emailError: Int? = null,
    val phone: String = "",
    @StringRes val phoneError: Int? = null,

    val selectPhotoSource: Boolean = false,
    val getPhotoFromCamera: Boolean = false,
    val getPhotoFromGallery: Boolean = false,

    val passportUri: Uri? = null,
    @StringRes val passportUriError: Int? = null,
    val registrationUri: Uri? = null,
    @StringRes val registrationUriError: Int? = null,
    val snilsUri: Uri? = null,
    @StringRes val snilsUriError: Int? = null,
    val otherDocumentsUri: Uri? = null,
) {

    // With null data every string becomes empty and operationId stays null, while isSameName and
    // isSameAddress come out true because each compared pair is null == null. The comparisons use
    // the raw nullable values before orEmpty, so a null current name against an empty birth name
    // counts as different. Dates pass through shortDate before getDigits. passportNumber joins
    // series and number with no separator, so series "4510" and number "123456" give "4510123456".
    constructor(
        data: ClientInfoModel?
    ) : this(
        firstName = data?.firstName.orEmpty(),
        secondName = data?.secondName.orEmpty(),
        lastName = data?.lastName.orEmpty(),
        isSameName = data?.firstName == data?.firstNameBirth &&
                data?.lastName == data?.lastNameBirth &&
                data?.secondName == data?.secondNameBirth,
        firstNameBirth = data?.firstNameBirth.orEmpty(),
        secondNameBirth = data?.secondNameBirth.orEmpty(),
        lastNameBirth = data?.lastNameBirth.orEmpty(),
        sex = data?.sex ?: SexType.MALE,
        birthday = data?.birthdate?.shortDate()?.getDigits().orEmpty(),
        birthPlace = data?.addressBirth.orEmpty(),
        isSameAddress = data?.addressReg == data?.addressKorr,
        snils = data?.snils?.getDigits().orEmpty(),
        inn = data?.inn?.getDigits().orEmpty(),
        passportNumber = "${data?.document?.series.orEmpty()}${data?.document?.number.orEmpty()}",
        passportDepartment = data?.document?.subdiv?.getDigits().orEmpty(),
        passportIssuer = data?.document?.issue.orEmpty(),
        passportDate = data?.document?.date?.shortDate()?.getDigits().orEmpty(),
        email = data?.email.orEmpty(),
        phone = data?.phone?.getDigits().orEmpty()
    )

    // Unlike the profile constructor, dates here go straight to getDigits without shortDate, sex
    // comes from SexType.determinate, and phone is read from phone1. isSameName and isSameAddress
    // again compare the raw nullable values, so a null field and an empty one count as unequal.
    constructor(
        operationId: String?,
        data: ClaimInfoDto.FormDto
    ) : this(
        operationId = operationId,
        firstName = data.firstName.orEmpty(),
        secondName = data.secondName.orEmpty(),
        lastName = data.lastName.orEmpty(),
        isSameName = data.firstName == data.firstNameBirth &&
                data.lastName == data.lastNameBirth &&
                data.secondName == data.secondNameBirth,
        firstNameBirth = data.firstNameBirth.orEmpty(),
        secondNameBirth = data.secondNameBirth.orEmpty(),
        lastNameBirth = data.lastNameBirth.orEmpty(),
        sex = SexType.determinate(data.sex),
        birthday = data.birthdate?.getDigits().orEmpty(),
        birthPlace = data.addressBirth.orEmpty(),
        isSameAddress = data.addressReg == data.addressKorr,
        snils = data.snils?.getDigits().orEmpty(),
        inn = data.inn?.getDigits().orEmpty(),
        passportNumber = "${data.passport?.series.orEmpty()}${data.passport?.number.orEmpty()}",
        passportDepartment = data.passport?.subdiv?.getDigits().orEmpty(),
        passportIssuer = data.passport?.issue.orEmpty(),
        passportDate = data.passport?.date?.getDigits().orEmpty(),
        email = data.email.orEmpty(),
        phone = data.phone1?.getDigits().orEmpty()
    )

}
