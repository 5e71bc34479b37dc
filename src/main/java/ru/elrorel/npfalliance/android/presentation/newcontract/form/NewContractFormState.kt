/*
 * Holds, in one immutable value, everything needed to draw and drive a multi-page new-contract
 * form: loading and alert flags, picker contents, the applicant's personal, passport, address and
 * contact inputs, attached photo URIs, questionnaire answers, consent checkboxes, navigation flags
 * and PDF output. Most input fields pair a String, Boolean or Uri value with a nullable Int error
 * field of the same name plus "Error", which is null by default. Because it is a data class,
 * callers get equals and copy, so a new state can change a few fields and keep all the others.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import android.net.Uri
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.data.enums.SexType
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.common.FileDataModel
import ru.elrorel.npfalliance.android.data.model.home.MainScreenOverlayModel
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionValidationState

/**
 * Defaults describe a fresh form: page 1, first launch, a single sex value of MALE, the birth name
 * and real address marked as the same as the current ones, every checkbox unticked and every error
 * null. The five answer fields store string resource ids, starting as answer one for question one,
 * "no" for questions two to four and "yes" for question five. The setDataPickerCallback lambda
 * takes part in the generated equals, so two states holding different function instances compare
 * as unequal even when every other field matches.
 */
data class NewContractFormState(
    // общее
    val alertVM: AlertViewModel? = null,
    val isLoading: Boolean = false,
    val isFirstLaunch: Boolean = true,
    val isSetLegalAddress: Boolean = true,
    val overlayModel: MainScreenOverlayModel = MainScreenOverlayModel(),
    // пикер
    val pickerValues: List<String> = listOf(),
    val pickerTitle: String = "",
    val pickerIndex: Int = 0,
    val setDataPickerCallback: ((String) -> Unit)? = null,
    // Персональные данные
    val lastName: String = "",
    val lastNameError: Int? = null,
    val firstName: String = "",
    val firstNameError: Int? = null,
    val secondName: String = "",
    val secondNameError: Int? = null,
    val isSameName: Boolean = true,
    val firstNameBirth: String = "",
    val firstNameBirthError: Int? = null,
    val secondNameBirth: String = "",
    val secondNameBirthError: Int? = null,
    val lastNameBirth: String = "",
    val lastNameBirthError: Int? = null,
    val sex: SexType = SexType.MALE,
    val birthday: String = "",
    val birthdayError: Int? = null,
    val birthPlace: String = "",
    val birthPlaceError: Int? = null,
    val snils: String = "",
    val snilsError: Int? = null,
    // Паспортные данные
    val documentNumber: String = "",
    val documentNumberError: Int? = null,
    val documentIssuer: String = "",
    val documentIssuerError: Int? = null,
    val documentSubdiv: String = "",
    val documentSubdivError: Int? = null,
    val documentDate: String = "",
    val documentDateError: Int? = null,
    // Адреса
    val legalAddress: String = "",
    val legalAddressError: Int? = null,
    val isSameAddress: Boolean = true,
    val realAddress: String = "",
    val realAddressError: Int? = null,
    // Контакты
    val email: String = "",
    val emailError: Int? = null,
    val phone: String = "",
    val phoneError: Int? = null,
    // Согласие
    val isAgreementAgreed: Boolean = false,
    val isAgreementAgreedError: Int? = null,
    // доп данные
    val percents: String? = null,
    val startPaymentDate: String? = null,
    val selectPhotoSource: Boolean = false,
    val getPhotoFromCamera: Boolean = false,
    val getPhotoFromGallery: Boolean = false,
    val passportUri: Uri? = null,
    val passportUriError: Int? = null,
    val registrationUri: Uri? = null,
    val registrationUriError: Int? = null,
    val snilsUri: Uri? = null,
    val snilsUriError: Int? = null,
    // ответы на вопросы
    val answerOneId: Int = R.string.questionnaire_question_one_answer_one,
    val answerTwoId: Int = R.string.questionnaire_answer_no,
    val answerThreeId: Int = R.string.questionnaire_answer_no,
    val answerFourId: Int = R.string.questionnaire_answer_no,
    val answerFiveId: Int = R.string.questionnaire_answer_yes,
    val isDataCorrect: Boolean = false,
    val isDataCorrectError: Int? = null,
    val isKidAgreed: Boolean = false,
    val isKidAgreedError: Int? = null,
    val isOfferConfirmed: Boolean = false,
    val isOfferConfirmedError: Int? = null,
    val isPersonalOfferConfirmed: Boolean = false,
    val isPersonalOfferConfirmedError: Int? = null,
    val isCorporateOfferConfirmed: Boolean = false,
    val isCorporateOfferConfirmedError: Int? = null,
    // навигация
    val closeRequest: Boolean = false,
    val needToClose: Boolean = false,
    val currentPage: Int = 1,
    val isNextPage: Boolean = true,
    val goToSmsValidation: Boolean = false,
    val smsValidationState: PetitionValidationState? = null,
    // pdf
    val pdfUrl: String? = null,
    val fileData: FileDataModel? = null,
)
