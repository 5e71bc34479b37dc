/*
 * Drives the new-petition screens by keeping one immutable NewPetitionState in Compose state and
 * replacing it with a copy on every form event or setter call. initializeState fills the form for
 * a PetitionType, either from an existing claim in PetitionDataModel or from defaults, and
 * getRoute picks the matching screen. A submit event runs that form's onSubmit check; when every
 * counted result passes, a request flow is launched in viewModelScope. For personal data,
 * requisites and pension, the operation id returned by the server is then used to upload the
 * attached images as JPEG multipart parts. A successful send raises goToSmsValidation with a
 * PetitionValidationState, while failures set alertVM, and both paths clear isLoading.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.enums.ReferenceType
import ru.elrorel.npfalliance.android.data.enums.SmsValidationType
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.dadata.BankModel
import ru.elrorel.npfalliance.android.data.model.home.PetitionDataModel
import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel
import ru.elrorel.npfalliance.android.data.rdo.DocumentExRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.AssignNonStatePensionRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.ChangePersonalDataRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.ChangeRequisitesRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.ContributionRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.NdflRdo
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult
import ru.elrorel.npfalliance.android.domain.usecase.petitions.ChangeBankRequisitesUseCase
import ru.elrorel.npfalliance.android.domain.usecase.petitions.ChangePersonalDataUseCase
import ru.elrorel.npfalliance.android.domain.usecase.petitions.RequestContributionUseCase
import ru.elrorel.npfalliance.android.domain.usecase.petitions.RequestNdflUseCase
import ru.elrorel.npfalliance.android.domain.usecase.petitions.RequestNonStatePensionUploadFilesUseCase
import ru.elrorel.npfalliance.android.domain.usecase.petitions.RequestNonStatePensionUseCase
import ru.elrorel.npfalliance.android.domain.usecase.petitions.SendFilesUseCase
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRequiredValueUseCase
import ru.elrorel.npfalliance.android.extension.applyMask
import ru.elrorel.npfalliance.android.extension.getDigits
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionChangeRequisitesState
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionContributionState
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionNdflState
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionPensionState
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionPersonalDataState
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionValidationState
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.SetSharerType

/**
 * Hilt injects one use case per petition request, two upload use cases, and the required-value
 * validator shared by all five forms. The nested form states (ndflState, contributionState,
 * personalDataState, requisitesState, pensionState) sit side by side inside NewPetitionState.
 * legalAddress, realAddress, phoneNumber and contractModel are shared between forms, so a value
 * set while filling one form is visible to the others.
 */
@HiltViewModel
class NewPetitionViewModel @Inject constructor(
    private val requestNdflUseCase: RequestNdflUseCase,
    private val requestContributionUseCase: RequestContributionUseCase,
    private val changePersonalDataUseCase: ChangePersonalDataUseCase,
    private val changeBankRequisitesUseCase: ChangeBankRequisitesUseCase,
    private val requestNonStatePensionUseCase: RequestNonStatePensionUseCase,
    private val requestNonStatePensionUploadFilesUseCase: RequestNonStatePensionUploadFilesUseCase,
    private val requiredValueUseCase: ValidateRequiredValueUseCase,
    private val sendFilesUseCase: SendFilesUseCase
) : ViewModel() {

    /**
     * _state and state are the same object; state only narrows the type to read-only State. Code
     * below that reads either state.value or _state.value therefore sees the same snapshot. Each
     * write replaces the whole NewPetitionState with a copy, and that replacement is what Compose
     * observes.
     */
    private val _state = mutableStateOf(NewPetitionState())
    val state: State<NewPetitionState> = _state

    /**
     * The picked address goes to legalAddress when isLegalAddress is true and to realAddress
     * otherwise, so setSelectAddress has to run before the address picker returns. initializeState
     * also calls this method for NDFL and contribution claims, and there the target depends on
     * whatever the flag currently holds.
     */
    fun setAddress(value: String) {
        if (state.value.isLegalAddress)
            _state.value = state.value.copy(legalAddress = value)
        else
            _state.value = state.value.copy(realAddress = value)
    }

    /**
     * bankData is always stored. The bank fields are then copied into either the requisites form
     * or the pension form, depending on isChangeRequisitesBank.
     */
    fun setBankData(value: BankModel) {
        _state.value = state.value.copy(bankData = value)
        // This reads _state.value again after the write above, so the bankData just stored is
        // kept. Reusing the earlier snapshot would drop it.
        if (_state.value.isChangeRequisitesBank) {
            // inn and corrAccount are reduced to digits so they match the digit-only values that
            // the input gates in onEvent store and that onSubmitChangeRequisites and
            // onSubmitPension validate.
            _state.value = _state.value.copy(
                requisitesState = _state.value.requisitesState.copy(
                    bic = value.bic,
                    name = value.name,
                    inn = value.inn.getDigits(),
                    corrAccount = value.corrAccount.getDigits(),
                )
            )
        } else {
            _state.value = _state.value.copy(
                pensionState = _state.value.pensionState.copy(
                    bic = value.bic,
                    name = value.name,
                    inn = value.inn.getDigits(),
                    corrAccount = value.corrAccount.getDigits()
                )
            )
        }
    }

    /**
     * Sets the flag that setBankData reads: true sends the next bank lookup into requisitesState,
     * and false sends it into pensionState. It has to be set before setBankData is called, or the
     * bank data lands in the form chosen last time.
     */
    fun setBankSource(setReuisites: Boolean) {
        _state.value = _state.value.copy(isChangeRequisitesBank = setReuisites)
    }

    /**
     * Single entry point for form input. Each field event copies only the nested form state it
     * touches and then the outer state, so other forms and shared fields keep their values. Submit
     * events start that form's validation, which sends the request only if every counted check
     * passes.
     */
    fun onEvent(event: NewPetitionFormEvent) {
        when (event) {
            is NewPetitionFormEvent.NdflYearChanged -> {
                // NDFL and contribution year, format and copies are stored as the strings the
                // screen supplies. The submit step passes them to the required-value validator,
                // and the request step turns format into a ReferenceType and copies into a number
                // through Constants.copiesValue.
                val ndflState = _state.value.ndflState.copy(
                    year = event.year
                )
                _state.value = _state.value.copy(
                    ndflState = ndflState
                )
            }
            is NewPetitionFormEvent.NdflFormatChanged -> {
                val ndflState = _state.value.ndflState.copy(
                    format = event.format
                )
                _state.value = _state.value.copy(
                    ndflState = ndflState
                )
            }
            is NewPetitionFormEvent.NdflCopiesChanged -> {
                val ndflState = _state.value.ndflState.copy(
                    copies = event.copies
                )
                _state.value = _state.value.copy(
                    ndflState = ndflState
                )
            }
            is NewPetitionFormEvent.NdflSubmit -> onSubmitNdfl()
            is NewPetitionFormEvent.ContributionYearChanged -> {
                val contributionState = _state.value.contributionState.copy(
                    year = event.year
                )
                _state.value = _state.value.copy(
                    contributionState = contributionState
                )
            }
            is NewPetitionFormEvent.ContributionFormatChanged -> {
                val contributionState = _state.value.contributionState.copy(
                    format = event.format
                )
                _state.value = _state.value.copy(
                    contributionState = contributionState
                )
            }
            is NewPetitionFormEvent.ContributionCopiesChanged -> {
                val contributionState = _state.value.contributionState.copy(
                    copies = event.copies
                )
                _state.value = _state.value.copy(
                    contributionState = contributionState
                )
            }
            is NewPetitionFormEvent.ContributionSubmit -> onSubmitContribution()
            is NewPetitionFormEvent.PersonalDataFirstNameChanged -> {
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        firstName = event.firstName
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataSecondNameChanged -> {
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        secondName = event.secondName
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataLastNameChanged -> {
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        lastName = event.lastName
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataIsSameNameChanged -> {
                // isSameName controls two things. When it is true, onSubmitPersonalData leaves the
                // birth names out of validation. When the birth names are blank,
                // requestChangePersonalData sends the current names in their place.
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        isSameName = event.isSameName
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataFirstNameBirthChanged -> {
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        firstNameBirth = event.firstNameBirth
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataSecondNameBirthChanged -> {
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        secondNameBirth = event.secondNameBirth
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataLastNameBirthChanged -> {
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        lastNameBirth = event.lastNameBirth
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataSexChanged -> {
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(sex = event.sex)
                )
            }
            is NewPetitionFormEvent.PersonalDataBirthDayChanged -> {
                // The mask is used only to count its # placeholders, 8 here. Input longer than
                // that is ignored and the stored value stays as it was. Accepted input is reduced
                // to digits, so the stored birthday holds at most 8 digits; applyMask formats it
                // again when it is sent. The length check runs before the digit filter, so
                // separators count: "12345678" (8 chars) is stored as is, while the 10-char
                // "12.34.5678" is dropped although it has only 8 digits.
                val mask = "##.##.####"
                val lettersCount = mask.count { it == '#' }
                if (event.birthday.length <= lettersCount)
                    _state.value = _state.value.copy(
                        personalDataState = _state.value.personalDataState.copy(
                            birthday = event.birthday.filter { it.isDigit() }
                        )
                    )
            }
            is NewPetitionFormEvent.PersonalDataBirthPlaceChanged -> {
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        birthPlace = event.birthPlace
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataIsSameAddressChanged -> {
                // isSameAddress decides whether realAddress is validated on submit. Independently
                // of the flag, requestChangePersonalData sends legalAddress as the correspondence
                // address whenever realAddress is blank.
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        isSameAddress = event.isSameAddress
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataSnilsChanged -> {
                // Same length gate as the birthday. The mask has 11 placeholders, so input of up
                // to 11 characters is accepted and stored as digits only.
                val mask = "###-###-### ##"
                val lettersCount = mask.count { it == '#' }
                if (event.snils.length <= lettersCount)
                    _state.value = _state.value.copy(
                        personalDataState = _state.value.personalDataState.copy(
                            snils = event.snils.filter { it.isDigit() }
                        )
                    )
            }
            is NewPetitionFormEvent.PersonalDataInnChanged -> {
                // The INN mask has 12 placeholders with no separators, so input of up to 12
                // characters is accepted. Any non-digit characters in it are dropped before
                // storing.
                val mask = "############"
                val lettersCount = mask.count { it == '#' }
                if (event.inn.length <= lettersCount)
                    _state.value = _state.value.copy(
                        personalDataState = _state.value.personalDataState.copy(
                            inn = event.inn.filter { it.isDigit() }
                        )
                    )
            }
            is NewPetitionFormEvent.PersonalDataPassportNumberChanged -> {
                // The mask has 10 placeholders, so up to 10 characters are stored as digits.
                // requestChangePersonalData later splits the digits into a 4-digit series and a
                // 6-digit number.
                val mask = "#### ######"
                val lettersCount = mask.count { it == '#' }
                if (event.passportNumber.length <= lettersCount)
                    _state.value = _state.value.copy(
                        personalDataState = _state.value.personalDataState.copy(
                            passportNumber = event.passportNumber.filter { it.isDigit() }
                        )
                    )
            }
            is NewPetitionFormEvent.PersonalDataPassportIssuerChanged -> {
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        passportIssuer = event.passportIssuer
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataPassportDepartmentChanged -> {
                // The mask has 6 placeholders, so up to 6 characters are accepted and stored as
                // digits. The value is rendered with the ###-### pattern only when the request is
                // built.
                val mask = "###-###"
                val lettersCount = mask.count { it == '#' }
                if (event.passportDepartment.length <= lettersCount) {
                    _state.value = _state.value.copy(
                        personalDataState = _state.value.personalDataState.copy(
                            passportDepartment = event.passportDepartment.filter { it.isDigit() }
                        )
                    )
                }
            }
            is NewPetitionFormEvent.PersonalDataPassportDateChanged -> {
                // The mask has 8 placeholders, like the birthday. The value is stored as digits
                // and put back into ##.##.#### form only in the passport part of the personal-data
                // request.
                val mask = "##.##.####"
                val lettersCount = mask.count { it == '#' }
                if (event.passportDate.length <= lettersCount) {
                    _state.value = _state.value.copy(
                        personalDataState = _state.value.personalDataState.copy(
                            passportDate = event.passportDate.filter { it.isDigit() }
                        )
                    )
                }
            }
            is NewPetitionFormEvent.PersonalDataPhoneChanged -> {
                // The mask has 11 placeholders, so up to 11 characters are stored as digits.
                // sendPersonalDataPhoto formats this number with the same pattern and passes it to
                // the SMS screen.
                val mask = "+# (###) ###-##-##"
                val lettersCount = mask.count { it == '#' }
                if (event.phone.length <= lettersCount) {
                    _state.value = _state.value.copy(
                        personalDataState = _state.value.personalDataState.copy(
                            phone = event.phone.filter { it.isDigit() }
                        )
                    )
                }
            }
            is NewPetitionFormEvent.PersonalDataEmailChanged -> {
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        email = event.email
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataGetFromCamera -> {
                // The camera, gallery and select-source values are UI flags kept separately in
                // each form. The Uri events only record which image was picked. prepareFile opens
                // and encodes the image later, when the form's files are uploaded.
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        getPhotoFromCamera = event.getPhotoFromCamera
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataGetFromGallery -> {
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        getPhotoFromGallery = event.getPhotoFromGallery
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataOtherDocumentsUri -> {
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        otherDocumentsUri = event.otherDocumentsUri
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataPassportUri -> {
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        passportUri = event.passportUri
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataRegistrationUri -> {
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        registrationUri = event.registrationUri
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataSelectPhotoSource -> {
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        selectPhotoSource = event.selectPhotoSource
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataSnilsUri -> {
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        snilsUri = event.snilsUri
                    )
                )
            }
            is NewPetitionFormEvent.PersonalDataSubmit -> onSubmitPersonalData()

            is NewPetitionFormEvent.RequisitesGetFromCamera -> {
                _state.value = _state.value.copy(
                    requisitesState = _state.value.requisitesState.copy(
                        getPhotoFromCamera = event.getPhotoFromCamera
                    )
                )
            }
            is NewPetitionFormEvent.RequisitesGetFromGallery -> {
                _state.value = _state.value.copy(
                    requisitesState = _state.value.requisitesState.copy(
                        getPhotoFromGallery = event.getPhotoFromGallery
                    )
                )
            }
            is NewPetitionFormEvent.RequisitesPassportUri -> {
                _state.value = _state.value.copy(
                    requisitesState = _state.value.requisitesState.copy(
                        passportUri = event.passportUri
                    )
                )
            }
            is NewPetitionFormEvent.RequisitesPersonalAccountChanged -> {
                // The account mask has 20 placeholders, so input of up to 20 characters is stored
                // as digits. onSubmitChangeRequisites validates this value with the same
                // 20-placeholder mask.
                val mask = "#### #### #### #### ####"
                val lettersCount = mask.count { it == '#' }
                if (event.accountNumber.length <= lettersCount) {
                    _state.value = _state.value.copy(
                        requisitesState = _state.value.requisitesState.copy(
                            personalAccount = event.accountNumber.filter { it.isDigit() }
                        )
                    )
                }
            }
            is NewPetitionFormEvent.RequisitesRegistrationUri -> {
                _state.value = _state.value.copy(
                    requisitesState = _state.value.requisitesState.copy(
                        registrationUri = event.registrationUri
                    )
                )
            }
            is NewPetitionFormEvent.RequisitesRequisitesDocumentsUri -> {
                // The event field requisitionsUri is stored as requisitesUri.
                // getChangeRequisitesFiles uploads it under the part name requisites.
                _state.value = _state.value.copy(
                    requisitesState = _state.value.requisitesState.copy(
                        requisitesUri = event.requisitionsUri
                    )
                )
            }
            is NewPetitionFormEvent.RequisitesSelectPhotoSource -> {
                _state.value = _state.value.copy(
                    requisitesState = _state.value.requisitesState.copy(
                        selectPhotoSource = event.selectPhotoSource
                    )
                )
            }
            is NewPetitionFormEvent.RequisitesDataSubmit -> onSubmitChangeRequisites()

            is NewPetitionFormEvent.PensionCertificateUri -> {
                // pensionCertificateUri is uploaded under the part name pensionerId, and
                // pfrReferenceUri (set further down) is uploaded under pensionCertificate. Keep
                // both in step with getPensionFiles when renaming either one.
                _state.value = _state.value.copy(
                    pensionState = _state.value.pensionState.copy(
                        pensionCertificateUri = event.certificate
                    )
                )
            }
            is NewPetitionFormEvent.PensionGetFromCamera -> {
                _state.value = _state.value.copy(
                    pensionState = _state.value.pensionState.copy(
                        getPhotoFromCamera = event.getPhotoFromCamera
                    )
                )
            }
            is NewPetitionFormEvent.PensionGetFromGallery -> {
                _state.value = _state.value.copy(
                    pensionState = _state.value.pensionState.copy(
                        getPhotoFromGallery = event.getPhotoFromGallery
                    )
                )
            }
            is NewPetitionFormEvent.PensionOtherDocsUri -> {
                _state.value = _state.value.copy(
                    pensionState = _state.value.pensionState.copy(
                        otherDocsUri = event.otherDocs
                    )
                )
            }
            is NewPetitionFormEvent.PensionPassportUri -> {
                _state.value = _state.value.copy(
                    pensionState = _state.value.pensionState.copy(
                        passportUri = event.passportUri
                    )
                )
            }
            is NewPetitionFormEvent.PensionPeriodChanged -> {
                // numberOfYears is stored as given. requestPension sends 0 as the term when it is
                // null, while onSubmitPension first passes it through the required-value
                // validator.
                _state.value = _state.value.copy(
                    pensionState = _state.value.pensionState.copy(
                        numberOfYears = event.year
                    )
                )
            }
            is NewPetitionFormEvent.PensionPersonalAccountChanged -> {
                // Same 20-placeholder gate as the requisites account. Only digits are kept, so
                // pensionState.personalAccount holds at most 20 digits.
                val mask = "#### #### #### #### ####"
                val lettersCount = mask.count { it == '#' }
                if (event.accountNumber.length <= lettersCount) {
                    _state.value = _state.value.copy(
                        pensionState = _state.value.pensionState.copy(
                            personalAccount = event.accountNumber.filter { it.isDigit() }
                        )
                    )
                }
            }
            is NewPetitionFormEvent.PensionReferenceUri -> {
                _state.value = _state.value.copy(
                    pensionState = _state.value.pensionState.copy(
                        pfrReferenceUri = event.reference
                    )
                )
            }
            is NewPetitionFormEvent.PensionRegistrationUri -> {
                _state.value = _state.value.copy(
                    pensionState = _state.value.pensionState.copy(
                        registrationUri = event.registrationUri
                    )
                )
            }
            is NewPetitionFormEvent.PensionRequisitesUri -> {
                _state.value = _state.value.copy(
                    pensionState = _state.value.pensionState.copy(
                        requisitesUri = event.requisites
                    )
                )
            }
            is NewPetitionFormEvent.PensionSelectPhotoSource -> {
                _state.value = _state.value.copy(
                    pensionState = _state.value.pensionState.copy(
                        selectPhotoSource = event.selectPhotoSource
                    )
                )
            }
            is NewPetitionFormEvent.PensionSnilsUri -> {
                _state.value = _state.value.copy(
                    pensionState = _state.value.pensionState.copy(
                        snilsUri = event.snilsUri
                    )
                )
            }
            is NewPetitionFormEvent.PensionFrequencyChanged -> {
                // The chosen frequency type is sent as periodicity in AssignNonStatePensionRdo
                // through its value property.
                _state.value = _state.value.copy(
                    pensionState = _state.value.pensionState.copy(
                        frequencyType = event.type
                    )
                )
            }
            is NewPetitionFormEvent.PensionSubmit -> onSubmitPension()
        }
    }

    /**
     * All four results are computed up front, but only year and format always count. Copies and
     * the shared legalAddress count only for a PAPER reference. On the first failing result the
     * NDFL form gets every error field at once and the method returns without sending. requestNdfl
     * runs only when every counted result passed.
     */
    private fun onSubmitNdfl() {
        val yearResult = requiredValueUseCase.execute(_state.value.ndflState.year)
        val formatResult = requiredValueUseCase.execute(_state.value.ndflState.format)
        val copiesResult = requiredValueUseCase.execute(_state.value.ndflState.copies)
        val addressResult = requiredValueUseCase.execute(_state.value.legalAddress)
        // determinateByValue maps the stored format string back to a ReferenceType. requestNdfl
        // repeats the same mapping, so validation and request agree on whether copies and address
        // apply.
        val referenceType = ReferenceType.determinateByValue(_state.value.ndflState.format)

        // This is the current NDFL form with all four errors cleared. It is used only in the
        // failure branch, which sets every error field again from the fresh results.
        val newState: PetitionNdflState = _state.value.ndflState.copy(
            yearError = null,
            formatError = null,
            copiesError = null,
            addressError = null
        )

        // Example: a non-PAPER format with year and format filled in passes with just these two
        // results, so an empty legalAddress cannot block it. Switching the format to PAPER adds
        // the copies and address checks.
        val validateResults = mutableListOf(yearResult, formatResult)
        if (referenceType == ReferenceType.PAPER) {
            validateResults.add(copiesResult)
            validateResults.add(addressResult)
        }

        // The return leaves onSubmitNdfl itself, not just the lambda. The first unsuccessful
        // result writes the errors, later results are not inspected, and nothing is sent. Copies
        // and address errors are forced to null unless the format is PAPER, which clears messages
        // left over from an earlier PAPER attempt.
        validateResults.forEach { result ->
            if (!result.successful) {
                _state.value = _state.value.copy(
                    ndflState = newState.copy(
                        yearError = yearResult.errorMessageId,
                        formatError = formatResult.errorMessageId,
                        copiesError = if (referenceType == ReferenceType.PAPER) copiesResult.errorMessageId else null,
                        addressError = if (referenceType == ReferenceType.PAPER) addressResult.errorMessageId else null
                    )
                )
                return
            }
        }

        requestNdfl()
    }

    /**
     * Follows the same scheme as onSubmitNdfl, with idSharer added as an always-counted value
     * whose error is shown as contractNumberError. idSharer is filled by initializeState or by
     * setContractModel when setSharerType is CONTRIBUTION.
     */
    private fun onSubmitContribution() {
        val sharerResult = requiredValueUseCase.execute(_state.value.contributionState.idSharer)
        val yearResult = requiredValueUseCase.execute(_state.value.contributionState.year)
        val formatResult = requiredValueUseCase.execute(_state.value.contributionState.format)
        val copiesResult = requiredValueUseCase.execute(_state.value.contributionState.copies)
        val addressResult = requiredValueUseCase.execute(_state.value.legalAddress)
        val referenceType = ReferenceType.determinateByValue(_state.value.contributionState.format)

        val newState: PetitionContributionState = _state.value.contributionState.copy(
            contractNumberError = null,
            yearError = null,
            formatError = null,
            copiesError = null,
            addressError = null
        )

        val validateResults =
            mutableListOf<ValidationResult>(sharerResult, yearResult, formatResult)
        if (referenceType == ReferenceType.PAPER) {
            validateResults.add(copiesResult)
            validateResults.add(addressResult)
        }

        validateResults.forEach { result ->
            if (!result.successful) {
                _state.value = _state.value.copy(
                    contributionState = newState.copy(
                        contractNumberError = sharerResult.errorMessageId,
                        yearError = yearResult.errorMessageId,
                        formatError = formatResult.errorMessageId,
                        copiesError = if (referenceType == ReferenceType.PAPER) copiesResult.errorMessageId else null,
                        addressError = if (referenceType == ReferenceType.PAPER) addressResult.errorMessageId else null
                    )
                )
                return
            }
        }

        requestContributions()
    }

    /**
     * Computes every result first, then counts sixteen of them in all cases. The birth names join
     * only when isSameName is false, and realAddress only when isSameAddress is false. snilsUri
     * and otherDocumentsUri are not validated, so getPersonalDataFiles just leaves them out of the
     * upload when they are not set.
     */
    private fun onSubmitPersonalData() {
        val firstNameResult = requiredValueUseCase.execute(state.value.personalDataState.firstName)
        val secondNameResult = requiredValueUseCase.execute(state.value.personalDataState.secondName)
        val lastNameResult = requiredValueUseCase.execute(state.value.personalDataState.lastName)

        val firstNameBirthResult = requiredValueUseCase.execute(state.value.personalDataState.firstNameBirth)
        val secondNameBirthResult = requiredValueUseCase.execute(state.value.personalDataState.secondNameBirth)
        val lastNameBirthResult = requiredValueUseCase.execute(state.value.personalDataState.lastNameBirth)

        val birthdayResult = requiredValueUseCase.execute(state.value.personalDataState.birthday)
        val birthPlaceResult = requiredValueUseCase.execute(state.value.personalDataState.birthPlace)

        val legalAddressResult = requiredValueUseCase.execute(state.value.legalAddress)
        val realAddressResult = requiredValueUseCase.execute(state.value.realAddress)

        val snilsResult = requiredValueUseCase.execute(state.value.personalDataState.snils)
        val innResult = requiredValueUseCase.execute(state.value.personalDataState.inn)

        val passportNumberResult = requiredValueUseCase.execute(state.value.personalDataState.passportNumber)
        val passportDepartmentResult = requiredValueUseCase.execute(state.value.personalDataState.passportDepartment)
        val passportIssuerResult = requiredValueUseCase.execute(state.value.personalDataState.passportIssuer)
        val passportDateResult = requiredValueUseCase.execute(state.value.personalDataState.passportDate)

        val emailResult = requiredValueUseCase.execute(state.value.personalDataState.email)
        val phoneResult = requiredValueUseCase.execute(state.value.personalDataState.phone)

        val passportUriResult = requiredValueUseCase.execute(state.value.personalDataState.passportUri)
        val registrationUriResult = requiredValueUseCase.execute(state.value.personalDataState.registrationUri)

        val validateResults = mutableListOf(
            firstNameResult,
            secondNameResult,
            lastNameResult,
            birthdayResult,
            birthPlaceResult,
            legalAddressResult,
            snilsResult,
            innResult,
            passportNumberResult,
            passportDepartmentResult,
            passportIssuerResult,
            passportDateResult,
            phoneResult,
            emailResult,
            passportUriResult,
            registrationUriResult
        )

        // These conditional additions mirror what the screen shows. The extra checks apply only to
        // fields the user has to fill because the name or address differs.
        if (!state.value.personalDataState.isSameName) {
            validateResults.add(firstNameBirthResult)
            validateResults.add(secondNameBirthResult)
            validateResults.add(lastNameBirthResult)
        }
        if (!state.value.personalDataState.isSameAddress) {
            validateResults.add(realAddressResult)
        }

        validateResults.forEach { result ->
            if (!result.successful) {
                // This first write sets the always-checked errors and clears the conditional ones.
                // The two writes after it restore the birth-name and real-address errors only when
                // those fields took part in the check. As a result, a field hidden by isSameName
                // or isSameAddress never keeps an error message.
                _state.value = _state.value.copy(
                    personalDataState = _state.value.personalDataState.copy(
                        firstNameError = firstNameResult.errorMessageId,
                        secondNameError = secondNameResult.errorMessageId,
                        lastNameError = lastNameResult.errorMessageId,
                        firstNameBirthError = null,
                        secondNameBirthError = null,
                        lastNameBirthError = null,
                        birthdayError = birthdayResult.errorMessageId,
                        birthPlaceError = birthPlaceResult.errorMessageId,
                        legalAddressError = legalAddressResult.errorMessageId,
                        realAddressError = null,
                        snilsError = snilsResult.errorMessageId,
                        innError = innResult.errorMessageId,
                        passportNumberError = passportNumberResult.errorMessageId,
                        passportDepartmentError = passportDepartmentResult.errorMessageId,
                        passportIssuerError = passportIssuerResult.errorMessageId,
                        passportDateError = passportDateResult.errorMessageId,
                        emailError = emailResult.errorMessageId,
                        phoneError = phoneResult.errorMessageId,
                        passportUriError = passportUriResult.errorMessageId,
                        registrationUriError = registrationUriResult.errorMessageId
                    )
                )

                // This reads the state just written. That is safe because the write above only
                // replaced error fields, so isSameName and isSameAddress are unchanged.
                if (!state.value.personalDataState.isSameName) {
                    _state.value = _state.value.copy(
                        personalDataState = _state.value.personalDataState.copy(
                            firstNameBirthError = firstNameBirthResult.errorMessageId,
                            secondNameBirthError = secondNameBirthResult.errorMessageId,
                            lastNameBirthError = lastNameBirthResult.errorMessageId,
                        )
                    )
                }
                if (!state.value.personalDataState.isSameAddress) {
                    _state.value = _state.value.copy(
                        personalDataState = _state.value.personalDataState.copy(
                            realAddressError = realAddressResult.errorMessageId,
                        )
                    )
                }

                return
            }
        }

        requestChangePersonalData()
    }

    /**
     * All eight results count with no conditions. bic, inn and both accounts are also given a mask
     * argument: 9 placeholders for bic, 10 for the bank inn, and 20 for each account. setBankData
     * and the account input gate store digits only, so the validator always receives digit strings
     * for these four fields.
     */
    private fun onSubmitChangeRequisites() {
        val sharerResult = requiredValueUseCase.execute(_state.value.requisitesState.idSharer)
        val bicResult = requiredValueUseCase.execute(_state.value.requisitesState.bic, "#########")
        val innResult = requiredValueUseCase.execute(_state.value.requisitesState.inn, "##########")
        val bankNameResult = requiredValueUseCase.execute(_state.value.requisitesState.name)
        val corrAcountResult = requiredValueUseCase.execute(_state.value.requisitesState.corrAccount, "#### #### #### #### ####")
        val personalAcountResult = requiredValueUseCase.execute(_state.value.requisitesState.personalAccount, "#### #### #### #### ####")
        val passportResult = requiredValueUseCase.execute(_state.value.requisitesState.passportUri)
        val registrationResult = requiredValueUseCase.execute(_state.value.requisitesState.registrationUri)

        val validateResults = listOf(
            sharerResult,
            bicResult,
            innResult,
            bankNameResult,
            corrAcountResult,
            personalAcountResult,
            passportResult,
            registrationResult
        )

        validateResults.forEach { result ->
            if (!result.successful) {
                _state.value = _state.value.copy(
                    requisitesState = _state.value.requisitesState.copy(
                        contractNumberError = sharerResult.errorMessageId,
                        bicError = bicResult.errorMessageId,
                        nameError = bankNameResult.errorMessageId,
                        innError = innResult.errorMessageId,
                        corrAccountError = corrAcountResult.errorMessageId,
                        personalAccountError = personalAcountResult.errorMessageId,
                        passportUriError = passportResult.errorMessageId,
                        registrationUriError = registrationResult.errorMessageId
                    )
                )
                return
            }
        }

        requestChangeRequisites()
    }

    /**
     * Eleven results, all counted with no conditions. Unlike onSubmitChangeRequisites, no mask
     * argument is passed for the bank fields. The pension certificate, PFR reference and other
     * documents are not validated, so getPensionFiles simply omits them when they are not set.
     */
    private fun onSubmitPension() {
        val sharerResult = requiredValueUseCase.execute(_state.value.pensionState.idSharer)
        val numberOfYearsResult = requiredValueUseCase.execute(state.value.pensionState.numberOfYears)
        val periodResult = requiredValueUseCase.execute(state.value.pensionState.frequencyType)

        val bicResult = requiredValueUseCase.execute(state.value.pensionState.bic)
        val innResult = requiredValueUseCase.execute(state.value.pensionState.inn)
        val bankNameResult = requiredValueUseCase.execute(state.value.pensionState.name)
        val corrAccountResult = requiredValueUseCase.execute(state.value.pensionState.corrAccount)
        val personalAccountResult = requiredValueUseCase.execute(state.value.pensionState.personalAccount)

        val passportResult = requiredValueUseCase.execute(state.value.pensionState.passportUri)
        val registrationResult = requiredValueUseCase.execute(state.value.pensionState.registrationUri)
        val snilsResult = requiredValueUseCase.execute(state.value.pensionState.snilsUri)

        val validateResults = listOf(
            sharerResult,
            numberOfYearsResult,
            periodResult,
            bicResult,
            innResult,
            bankNameResult,
            corrAccountResult,
            personalAccountResult,
            passportResult,
            registrationResult,
            snilsResult
        )

        validateResults.forEach { result ->
            if (!result.successful) {
                _state.value = _state.value.copy(
                    pensionState = _state.value.pensionState.copy(
                        contractNumberError = sharerResult.errorMessageId,
                        numberOfYearsError = numberOfYearsResult.errorMessageId,
                        frequencyTypeError = periodResult.errorMessageId,
                        bicError = bicResult.errorMessageId,
                        nameError = bankNameResult.errorMessageId,
                        innError = innResult.errorMessageId,
                        corrAccountError = corrAccountResult.errorMessageId,
                        personalAccountError = personalAccountResult.errorMessageId,
                        passportUriError = passportResult.errorMessageId,
                        registrationUriError = registrationResult.errorMessageId,
                        snilsUriError = snilsResult.errorMessageId
                    )
                )
                return
            }
        }

        requestPension()
    }

    /**
     * Copies the shared contract data and phone number first, then fills only the form for the
     * given type. Editing an existing claim takes values from claimInfoData, and otherwise the
     * form gets defaults. For COMMUNICATION_TYPE, null and any other type, only the shared fields
     * change. The screen should call this before showing the form, since later events only patch
     * what it sets up.
     */
    fun initializeState(
        type: PetitionType?,
        petitionData: PetitionDataModel,
        ndflYears: List<String>,
        phoneNumber: String
    ) {
        // The contract lists are copied into new mutable lists, so later edits to the state's
        // lists do not touch the lists in petitionData.
        _state.value = state.value.copy(
            contractModel = petitionData.contractModel,
            contractDetailsModel = petitionData.contractDetailsModel,
            phoneNumber = phoneNumber,
            ctcContracts = petitionData.ctcContracts.toMutableList(),
            petNContracts = petitionData.petNContracts.toMutableList()
        )
        when (type) {
            PetitionType.NDFL -> {
                // If the claim has pet2NDFL, its id becomes operationId, and its period, type and
                // quantity are turned back into form strings. A missing period falls back to the
                // first offered year. Without such a claim the form defaults to the first year,
                // the first reference type and the first copies value. The address is restored
                // through setAddress, so it lands in legalAddress only if isLegalAddress is
                // currently true.
                val ndflState = petitionData.claimInfoData?.let { claim ->
                    claim.pet2NDFL?.let { ndfl ->
                        setAddress(ndfl.address.orEmpty())
                        val operationId = claim.id
                        val year = ndfl.period?.toString() ?: ndflYears.firstOrNull().orEmpty()
                        val format = ReferenceType.determinate(ndfl.type).stringValue
                        val copies = Constants.getCopies(ndfl.quantity)
                        PetitionNdflState(
                            operationId = operationId,
                            year = year,
                            format = format,
                            copies = copies
                        )
                    }
                } ?: PetitionNdflState(
                    year = ndflYears.firstOrNull().orEmpty(),
                    format = ReferenceType.values.first(),
                    copies = Constants.copies.first()
                )
                _state.value = _state.value.copy(ndflState = ndflState)
            }
            PetitionType.CONTRIBUTIONS -> {
                // Same restore as the NDFL branch, using petCTC, which also carries idSharer. A
                // new contribution form instead takes idSharer from the contractModel just stored.
                // With an empty ndflYears list the year becomes an empty string.
                val contributionState = petitionData.claimInfoData?.let { claim ->
                    claim.petCTC?.let { petCTC ->
                        setAddress(petCTC.address.orEmpty())
                        val operationId = claim.id
                        val idSharer = petCTC.idSharer
                        val year = petCTC.period?.toString() ?: ndflYears.firstOrNull().orEmpty()
                        val format = ReferenceType.determinate(petCTC.type).stringValue
                        val copies = Constants.getCopies(petCTC.quantity)
                        PetitionContributionState(
                            operationId = operationId,
                            idSharer = idSharer,
                            year = year,
                            format = format,
                            copies = copies
                        )
                    }
                } ?: PetitionContributionState(
                    idSharer = petitionData.contractModel?.idSharer,
                    year = ndflYears.firstOrNull().orEmpty(),
                    format = ReferenceType.values.first(),
                    copies = Constants.copies.first()
                )
                // contractModel is replaced with the contract found for the claim's idSharer. When
                // clientInfoData is null, this sets it to null and overrides the value written at
                // the start of the method.
                _state.value = _state.value.copy(
                    contractModel = petitionData.clientInfoData?.getContractBySharerModel(
                        petitionData.claimInfoData?.petCTC?.idSharer
                    ),
                    contributionState = contributionState
                )
            }
            PetitionType.COMMUNICATION_TYPE -> {

            }
            PetitionType.CHANGE_BANK_REQUISITES -> {
                // idSharer is looked up through the first contract listed in the claim. Both
                // accounts are reduced to digits so they match what the input gates store and what
                // the validator's 20-placeholder masks expect. Without an existing claim the
                // requisites form starts empty.
                val requisitesState = petitionData.claimInfoData?.let { claim ->
                    claim.petCBR?.let { petCBR ->
                        val operationId = claim.id
                        val idSharer =
                            petitionData.clientInfoData?.getContractBySharerModel(petCBR.contracts?.firstOrNull())?.idSharer
                        val bic = petCBR.requisites?.bic.orEmpty()
                        val inn = petCBR.requisites?.inn.orEmpty()
                        val bankName = petCBR.requisites?.bankName.orEmpty()
                        val corrAccount =
                            petCBR.requisites?.accountCorrespondent?.let { accountCorrespondent -> accountCorrespondent.getDigits() }
                                .orEmpty()
                        val personalAccount =
                            petCBR.requisites?.accountPersonal?.let { accountPersonal -> accountPersonal.getDigits() }
                                .orEmpty()
                        PetitionChangeRequisitesState(
                            operationId = operationId,
                            idSharer = idSharer,
                            bic = bic,
                            name = bankName,
                            inn = inn,
                            corrAccount = corrAccount,
                            personalAccount = personalAccount
                        )
                    }
                } ?: PetitionChangeRequisitesState()
                _state.value = _state.value.copy(
                    contractModel = petitionData.clientInfoData?.getContractBySharerModel(
                        petitionData.claimInfoData?.petCBR?.contracts?.firstOrNull()
                    ),
                    requisitesState = requisitesState
                )
            }
            PetitionType.CHANGE_PERSONAL_DATA -> {
                var legalAddress = ""
                var realAddress = ""
                // For an existing claim, the form and both addresses come from claim.form, and
                // otherwise from clientInfoData. realAddress takes addressReg when the two
                // addresses are equal and addressKorr otherwise. Example: if both are null they
                // compare equal, so realAddress becomes an empty string, just like legalAddress.
                val personalDataState = petitionData.claimInfoData?.let { claim ->
                    claim.form?.let { form ->
                        legalAddress = form.addressReg.orEmpty()
                        realAddress =
                            if (form.addressKorr == form.addressReg) form.addressReg.orEmpty()
                            else form.addressKorr.orEmpty()
                        val operationId = claim.id
                        PetitionPersonalDataState(
                            operationId, form
                        )
                    }
                } ?: PetitionPersonalDataState(petitionData.clientInfoData).apply {
                    legalAddress = petitionData.clientInfoData?.addressReg.orEmpty()
                    realAddress =
                        if (petitionData.clientInfoData?.addressKorr == petitionData.clientInfoData?.addressReg)
                            petitionData.clientInfoData?.addressReg.orEmpty()
                        else
                            petitionData.clientInfoData?.addressKorr.orEmpty()
                }
                _state.value = _state.value.copy(
                    legalAddress = legalAddress,
                    realAddress = realAddress,
                    personalDataState = personalDataState
                )
            }
            PetitionType.PENSION -> {
                // An existing pension claim is turned into a form state by PetitionPensionState,
                // keeping claim.id and its contract. Otherwise the form starts empty.
                val pensionState = petitionData.claimInfoData?.let { claim ->
                    claim.petN?.let { petition ->
                        PetitionPensionState(petition).copy(operationId = claim.id, idSharer = petition.contract)
                    }
                } ?: PetitionPensionState()
                _state.value = _state.value.copy(
                    contractModel = petitionData.clientInfoData?.getContractBySharerModel(
                        petitionData.claimInfoData?.petN?.contract
                    ),
                    pensionState = pensionState
                )
            }
            else -> {}
        }
    }

    /**
     * Maps a petition type to the screen route that shows its form. A null or unlisted type leads
     * to the petition selection screen.
     */
    fun getRoute(type: PetitionType?): String {
        return when (type) {
            PetitionType.NDFL -> Screen.NdflPetitionScreen.route
            PetitionType.CONTRIBUTIONS -> Screen.ContributionsPetitionScreen.route
            PetitionType.COMMUNICATION_TYPE -> Screen.ConnectionTypeScreen.route
            PetitionType.CHANGE_BANK_REQUISITES -> Screen.RequisitesPetitionScreen.route
            PetitionType.CHANGE_PERSONAL_DATA -> Screen.ChangePersonalDataPetitionScreen.route
            PetitionType.PENSION -> Screen.RequestPensionPetitionScreen.route
            else -> Screen.SelectPetitionScreen.route
        }
    }

    /**
     * Shows the server's own error text in the alert and clears isLoading, so the loading
     * indicator stops on every failure path.
     */
    private fun showError(message: String) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(message = message, headerId = R.string.alert_header_error),
            isLoading = false
        )
    }

    /**
     * The same alert as above, but built from a string resource id. It is used for transport
     * errors and responses that carry neither a success value nor an error.
     */
    private fun showError(messageId: Int) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(headerId = R.string.alert_header_error, messageId = messageId),
            isLoading = false
        )
    }

    /**
     * Ends a successful send. It clears isLoading, raises goToSmsValidation, and stores the
     * operation id, SMS type and phone that the SMS step needs. resetToValidationState lowers the
     * flag again.
     */
    private fun showValidationScreen(id: String, type: SmsValidationType, phone: String) {
        _state.value = state.value.copy(
            isLoading = false,
            goToSmsValidation = true,
            petitionValidationState = PetitionValidationState(
                phone = phone,
                operationId = id,
                validationType = type
            )
        )
    }

    /**
     * Only clears goToSmsValidation. Form values and petitionValidationState are kept, so the form
     * shows its previous input again.
     */
    fun resetToValidationState() {
        _state.value = _state.value.copy(goToSmsValidation = false)
    }



    /**
     * Must be called before setContractModel, because setSharerType decides which form
     * setContractModel writes the chosen contract into. A null list is stored as an empty list.
     */
    fun setSelectContracts(contracts: List<SelectContractModel>?, type: SetSharerType) {
        _state.value = state.value.copy(
            setSharerType = type,
            selectContracts = contracts ?: emptyList()
        )
    }

    /**
     * Stores the chosen contract as contractModel in every case, but copies its idSharer only into
     * the form named by setSharerType; UNKNOWN changes nothing else. Example: after
     * setSelectContracts(list, PENSION), choosing a contract fills pensionState.idSharer, which
     * onSubmitPension then validates and requestPension sends as contract.
     */
    fun setContractModel(contractModel: SelectContractModel) {
        _state.value = state.value.copy(contractModel = contractModel)
        when (_state.value.setSharerType) {
            SetSharerType.CONTRIBUTION -> {
                _state.value = _state.value.copy(
                    contributionState = _state.value.contributionState.copy(
                        idSharer = contractModel.idSharer
                    )
                )
            }
            SetSharerType.REQUISITES -> {
                _state.value = _state.value.copy(
                    requisitesState = _state.value.requisitesState.copy(
                        idSharer = contractModel.idSharer
                    )
                )
            }
            SetSharerType.PENSION -> {
                _state.value = _state.value.copy(
                    pensionState = _state.value.pensionState.copy(
                        idSharer = contractModel.idSharer
                    )
                )
            }
            SetSharerType.UNKNOWN -> {
            }
        }
    }

    /**
     * Sets the flag that setAddress reads to decide between legalAddress and realAddress.
     */
    fun setSelectAddress(legalAddress: Boolean) {
        _state.value = _state.value.copy(
            isLegalAddress = legalAddress
        )
    }

    /**
     * Discards every form, shared field, flag and alert by replacing the whole state with a fresh
     * NewPetitionState.
     */
    fun resetState() {
        _state.value = NewPetitionState()
    }

    /**
     * Only clears alertVM, which dismisses the error dialog. Form input, loading and navigation
     * flags stay as they are.
     */
    fun resetViewModel() {
        _state.value = _state.value.copy(
            alertVM = null
        )
    }

    /**
     * Builds the personal-data upload. Each Uri that is set and decodes to a bitmap becomes one
     * part, and missing or undecodable images are skipped, so the list can be empty. Part names
     * are passport, registr, snils and other.
     */
    private fun getPersonalDataFiles(): List<MultipartBody.Part> {
        val multipartData = mutableListOf<MultipartBody.Part>()

        prepareFile(partName = "passport", fileUri = state.value.personalDataState.passportUri)
            ?.let { multipartData.add(it) }

        prepareFile(partName = "registr", fileUri = state.value.personalDataState.registrationUri)
            ?.let { multipartData.add(it) }

        prepareFile(partName = "snils", fileUri = state.value.personalDataState.snilsUri)
            ?.let { multipartData.add(it) }

        prepareFile(
            partName = "other",
            fileUri = state.value.personalDataState.otherDocumentsUri
        )?.let { multipartData.add(it) }

        return multipartData
    }

    /**
     * Same scheme for the requisites form, with parts passport, registr and requisites. It reads
     * the Uris at call time, so the upload holds whatever the form held when the petition request
     * succeeded.
     */
    private fun getChangeRequisitesFiles(): List<MultipartBody.Part> {
        val multipartData = mutableListOf<MultipartBody.Part>()

        prepareFile(
            partName = "passport",
            fileUri = _state.value.requisitesState.passportUri
        )?.let { multipartData.add(it) }

        prepareFile(
            partName = "registr",
            fileUri = _state.value.requisitesState.registrationUri
        )?.let { multipartData.add(it) }

        prepareFile(
            partName = "requisites",
            fileUri = _state.value.requisitesState.requisitesUri
        )?.let { multipartData.add(it) }

        return multipartData
    }

    /**
     * Pension upload with up to seven parts. pensionCertificateUri is sent as pensionerId and
     * pfrReferenceUri as pensionCertificate. Any Uri that is null or cannot be decoded is skipped.
     */
    private fun getPensionFiles(): List<MultipartBody.Part> {
        val multipartData = mutableListOf<MultipartBody.Part>()

        prepareFile(
            partName = "passport",
            fileUri = _state.value.pensionState.passportUri
        )?.let { multipartData.add(it) }

        prepareFile(
            partName = "registr",
            fileUri = _state.value.pensionState.registrationUri
        )?.let { multipartData.add(it) }

        prepareFile(
            partName = "snils",
            fileUri = _state.value.pensionState.snilsUri
        )?.let { multipartData.add(it) }

        prepareFile(
            partName = "requisites",
            fileUri = _state.value.pensionState.requisitesUri
        )?.let { multipartData.add(it) }

        prepareFile(
            partName = "pensionerId",
            fileUri = _state.value.pensionState.pensionCertificateUri
        )?.let { multipartData.add(it) }

        prepareFile(
            partName = "pensionCertificate",
            fileUri = _state.value.pensionState.pfrReferenceUri
        )?.let { multipartData.add(it) }

        prepareFile(
            partName = "other",
            fileUri = _state.value.pensionState.otherDocsUri
        )?.let { multipartData.add(it) }

        return multipartData
    }

    /**
     * Returns null for a null Uri and for an image that cannot be decoded. Otherwise the image is
     * re-encoded as JPEG whatever its source format, and the bytes are wrapped as a form-data part
     * named partName, with the file name partName plus ".jpg" (for example passport.jpg) and the
     * content type image/jpeg.
     */
    private fun prepareFile(partName: String, fileUri: Uri?): MultipartBody.Part? {
        fileUri?.let {
            getBitmap(it)?.let { bitmap ->
                val stream = ByteArrayOutputStream()
                // Quality 80 on the 0–100 JPEG scale. The whole encoded image is collected in
                // memory before the part is built, and its full length (0 to data.size) becomes
                // the request body.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                val data = stream.toByteArray()
                return MultipartBody.Part.createFormData(
                    partName,
                    "$partName.jpg",
                    data.toRequestBody("image/jpeg".toMediaTypeOrNull(), 0, data.size)
                )
            }
            return null
        }
        return null
    }

    /**
     * Opens the Uri through the application-wide context's ContentResolver. A null stream gives
     * null, and use closes the stream after decoding. BitmapFactory.decodeStream returns null when
     * the data is not an image it can decode.
     */
    private fun getBitmap(uri: Uri): Bitmap? {
        val inputStream = AllianceApplication.context.contentResolver.openInputStream(uri)
        return inputStream?.use { BitmapFactory.decodeStream(it) }
    }

    /**
     * Rebuilds the request from the NDFL form rather than from validation results. operationId is
     * set only when an existing claim was loaded. For PAPER, the shared legalAddress and the
     * copies count from Constants.copiesValue are sent, and other types send null for both.
     */
    private fun requestNdfl() {
        val petitionState = _state.value.ndflState
        // A year that is not a plain integer string, for example a blank one, is sent as period 0.
        val period = petitionState.year.toIntOrNull() ?: 0
        val type = ReferenceType.determinateByValue(petitionState.format)
        val address = if (type == ReferenceType.PAPER) _state.value.legalAddress else null
        val quantity = if (type == ReferenceType.PAPER) Constants.copiesValue(petitionState.copies) else null
        val rdo = NdflRdo(
            id = petitionState.operationId,
            period = period,
            type = type.value,
            quantity = quantity,
            address = address
        )
        // Loading raises isLoading, and Error shows the server-not-responding alert. On Success, a
        // non-null success value moves to SMS validation with NDFL_POST for PAPER and NDFL_EMAIL
        // otherwise. If it is absent, the response's error message is shown, or an unknown-error
        // alert if that is absent too. launchIn ties collection to viewModelScope, so it stops
        // when the ViewModel is cleared.
        requestNdflUseCase.invoke(rdo).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    result.data?.success?.let { operationId ->
                        showValidationScreen(
                            operationId.toString(),
                            if (type == ReferenceType.PAPER) SmsValidationType.NDFL_POST
                            else SmsValidationType.NDFL_EMAIL,
                            phone = state.value.phoneNumber
                        )
                    } ?: run {
                        result.data?.error?.let { error ->
                            showError(error.errorMessage)
                        } ?: run {
                            showError(R.string.error_unknown_error)
                        }
                    }
                }
                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }
                is Resource.Error -> showError(R.string.error_server_is_not_responded)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Same request scheme as requestNdfl, plus the contract's idSharer. The SMS type is
     * CONTRIBUTION_POST for PAPER and CONTRIBUTION_EMAIL otherwise.
     */
    private fun requestContributions() {
        val petitionState = _state.value.contributionState
        // -1L is sent only if idSharer is null. onSubmitContribution passes idSharer to the
        // validator before this method runs.
        val idSharer = petitionState.idSharer ?: -1L
        val period = petitionState.year.toIntOrNull() ?: 0
        val type = ReferenceType.determinateByValue(petitionState.format)
        val address = if (type == ReferenceType.PAPER) _state.value.legalAddress else null
        val quantity = if (type == ReferenceType.PAPER) Constants.copiesValue(petitionState.copies) else null
        val rdo = ContributionRdo(
            id = petitionState.operationId,
            idSharer = idSharer,
            period = period,
            type = type.value,
            quantity = quantity,
            address = address
        )
        requestContributionUseCase.invoke(rdo).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    result.data?.success?.let { operationId ->
                        showValidationScreen(
                            operationId.toString(),
                            if (type == ReferenceType.PAPER) SmsValidationType.CONTRIBUTION_POST
                            else SmsValidationType.CONTRIBUTION_EMAIL,
                            phone = state.value.phoneNumber
                        )
                    } ?: run {
                        result.data?.error?.let { error ->
                            showError(error.errorMessage)
                        } ?: run {
                            showError(R.string.error_unknown_error)
                        }
                    }
                }
                is Resource.Loading -> _state.value = _state.value.copy(isLoading = true)
                is Resource.Error -> showError(R.string.error_server_is_not_responded)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * First of two steps. This request creates or updates the claim, and the operation id in its
     * success value then drives sendPersonalDataPhoto. The SMS screen appears only after the files
     * are uploaded, not after this request.
     */
    private fun requestChangePersonalData() {
        // The stored passport digits are split by position. Example: "1234567890" gives series
        // "1234" and number "567890". The date and department are rendered with their patterns
        // through applyMask.
        val passportModel = DocumentExRdo(
            series = state.value.personalDataState.passportNumber.getDigits().take(4),
            number = state.value.personalDataState.passportNumber.getDigits().takeLast(6),
            date = state.value.personalDataState.passportDate.applyMask("##.##.####"),
            issue = state.value.personalDataState.passportIssuer,
            subdiv = state.value.personalDataState.passportDepartment.applyMask("###-###")
        )
        // Blank birth names fall back to the current names, which covers the isSameName case where
        // they were never entered. A blank realAddress falls back to legalAddress, which covers
        // isSameAddress. Dates are sent through applyMask, while snils, inn and phone are sent as
        // the stored digits.
        val rdo = ChangePersonalDataRdo(
            id = state.value.personalDataState.operationId,
            snils = state.value.personalDataState.snils,
            lastName = state.value.personalDataState.lastName,
            firstName = state.value.personalDataState.firstName,
            secondName = state.value.personalDataState.secondName,
            lastNameBirth = state.value.personalDataState.lastNameBirth.ifBlank { state.value.personalDataState.lastName },
            firstNameBirth = state.value.personalDataState.firstNameBirth.ifBlank { state.value.personalDataState.firstName },
            secondNameBirth = state.value.personalDataState.secondNameBirth.ifBlank { state.value.personalDataState.secondName },
            sex = state.value.personalDataState.sex.value,
            birthdate = state.value.personalDataState.birthday.applyMask("##.##.####"),
            addressBirth = state.value.personalDataState.birthPlace,
            inn = state.value.personalDataState.inn,
            passport = passportModel,
            addressReg = state.value.legalAddress,
            addressKorr = state.value.realAddress.ifBlank { state.value.legalAddress },
            email = state.value.personalDataState.email,
            phone1 = state.value.personalDataState.phone
        )
        changePersonalDataUseCase.invoke(rdo).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    result.data?.success?.let { operationId ->
                        sendPersonalDataPhoto(operationId = operationId)
                    } ?: run {
                        result.data?.error?.let { error ->
                            showError(error.errorMessage)
                        } ?: run {
                            showError(R.string.error_unknown_error)
                        }
                    }
                }
                is Resource.Loading -> _state.value = _state.value.copy(isLoading = true)
                is Resource.Error -> showError(R.string.error_server_is_not_responded)
            }
        }.launchIn(viewModelScope)
    }
    /**
     * Second step for personal data. The operation id and the petition type value travel as form
     * fields next to the image parts. A true success value leads to SMS validation, a false one to
     * an unknown-error alert. The phone for the SMS step is the one entered in this form,
     * formatted with the phone pattern, not state.phoneNumber.
     */
    private fun sendPersonalDataPhoto(operationId: String) {
        val operationIdBody = operationId.toRequestBody(MultipartBody.FORM)
        val iconType = PetitionType.CHANGE_PERSONAL_DATA.value.toRequestBody(MultipartBody.FORM)
        sendFilesUseCase
            .invoke(
                id = operationIdBody,
                type = iconType,
                files = getPersonalDataFiles()
            )
            .onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        result.data?.success?.let { success ->
                            if (success) {
                                showValidationScreen(
                                    id = operationId,
                                    type = SmsValidationType.PERSONAL_DATA,
                                    phone = state.value.personalDataState.phone.applyMask("+# (###) ###-##-##")
                                )
                            } else {
                                showError(R.string.error_unknown_error)
                            }
                        } ?: run {
                            result.data?.error?.let { error ->
                                showError(error.errorMessage)
                            } ?: run {
                                showError(R.string.error_unknown_error)
                            }
                        }
                    }
                    is Resource.Loading -> _state.value = _state.value.copy(isLoading = true)
                    is Resource.Error -> showError(R.string.error_server_is_not_responded)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * The bank fields go out exactly as stored: the bank lookup and input gates hold inn and both
     * accounts as digits. The contract list always has one element, which is 0L when idSharer is
     * null. A success value starts sendChangeRequisitesPhoto with that operation id.
     */
    private fun requestChangeRequisites() {
        val requisitesModel = ChangeRequisitesRdo.RequisitesModel(
            bic = state.value.requisitesState.bic,
            inn = state.value.requisitesState.inn,
            bankName = state.value.requisitesState.name,
            accountCorrespondent = state.value.requisitesState.corrAccount,
            accountPersonal = state.value.requisitesState.personalAccount
        )
        val rdo = ChangeRequisitesRdo(
            id = state.value.requisitesState.operationId,
            requisites = requisitesModel,
            contracts = listOf(state.value.requisitesState.idSharer ?: 0L)
        )
        changeBankRequisitesUseCase.invoke(rdo).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    result.data?.success?.let { operationId ->
                        sendChangeRequisitesPhoto(operationId = operationId.toString())
                    } ?: run {
                        result.data?.error?.let { error ->
                            showError(error.errorMessage)
                        } ?: run {
                            showError(R.string.error_unknown_error)
                        }
                    }
                }
                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }
                is Resource.Error -> showError(R.string.error_server_is_not_responded)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Uploads the requisites images tagged with the CHANGE_BANK_REQUISITES type value. Only a true
     * success value leads to SMS validation with the REQUISITES type and the phone number stored
     * by initializeState.
     */
    private fun sendChangeRequisitesPhoto(operationId: String) {
        val operationIdBody = operationId.toRequestBody(MultipartBody.FORM)
        val iconType = PetitionType.CHANGE_BANK_REQUISITES.value.toRequestBody(MultipartBody.FORM)
        sendFilesUseCase
            .invoke(
                id = operationIdBody,
                type = iconType,
                files = getChangeRequisitesFiles()
            )
            .onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        result.data?.success?.let { success ->
                            if (success) {
                                showValidationScreen(
                                    id = operationId,
                                    type = SmsValidationType.REQUISITES,
                                    phone = state.value.phoneNumber
                                )
                            } else {
                                showError(R.string.error_unknown_error)
                            }
                        } ?: run {
                            result.data?.error?.let { error ->
                                showError(error.errorMessage)
                            } ?: run {
                                showError(R.string.error_unknown_error)
                            }
                        }
                    }
                    is Resource.Loading -> _state.value = _state.value.copy(isLoading = true)
                    is Resource.Error -> showError(R.string.error_server_is_not_responded)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Bank details reuse ChangeRequisitesRdo.RequisitesModel, filled from pensionState. contract
     * falls back to 0L and term to 0 when unset, and periodicity is the frequency type's value. A
     * success value leads on to sendPensionPhoto.
     */
    private fun requestPension() {
        val requisitesModel = ChangeRequisitesRdo.RequisitesModel(
            bic = state.value.pensionState.bic,
            inn = state.value.pensionState.inn,
            bankName = state.value.pensionState.name,
            accountCorrespondent = state.value.pensionState.corrAccount,
            accountPersonal = state.value.pensionState.personalAccount
        )
        val rdo = AssignNonStatePensionRdo(
            id = state.value.pensionState.operationId,
            requisites = requisitesModel,
            contract = state.value.pensionState.idSharer ?: 0L,
            term = state.value.pensionState.numberOfYears ?: 0,
            periodicity = state.value.pensionState.frequencyType.value
        )
        requestNonStatePensionUseCase.invoke(rdo).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    result.data?.success?.let { operationId ->
                        sendPensionPhoto(operationId = operationId.toString())
                    } ?: run {
                        result.data?.error?.let { error ->
                            showError(error.errorMessage)
                        } ?: run {
                            showError(R.string.error_unknown_error)
                        }
                    }
                }
                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }
                is Resource.Error -> showError(R.string.error_server_is_not_responded)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Pension files go through their own upload use case, which takes no petition-type field,
     * unlike the other two uploads. A true success value leads to SMS validation with the PENSION
     * type and state.phoneNumber.
     */
    private fun sendPensionPhoto(operationId: String) {
        val operationIdBody = operationId.toRequestBody(MultipartBody.FORM)
        requestNonStatePensionUploadFilesUseCase
            .invoke(
                id = operationIdBody,
                files = getPensionFiles()
            )
            .onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        result.data?.success?.let { success ->
                            if (success) {
                                showValidationScreen(
                                    id = operationId,
                                    type = SmsValidationType.PENSION,
                                    phone = state.value.phoneNumber
                                )
                            } else {
                                showError(R.string.error_unknown_error)
                            }
                        } ?: run {
                            result.data?.error?.let { error ->
                                showError(error.errorMessage)
                            } ?: run {
                                showError(R.string.error_unknown_error)
                            }
                        }
                    }
                    is Resource.Loading -> _state.value = _state.value.copy(isLoading = true)
                    is Resource.Error -> showError(R.string.error_server_is_not_responded)
                }
            }.launchIn(viewModelScope)
    }
}
