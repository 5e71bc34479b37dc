/*
 * Runs a multi-page form that collects personal, document and contact data and an answer
 * questionnaire, then creates a new contract of the chosen ContractType through the matching
 * create use case. Every user action arrives through onEvent and rewrites one immutable
 * NewContractFormState held in a Compose State, so the UI recomposes from a fresh copy after each
 * change. Each submit step validates only the fields its page needs; on success it advances
 * currentPage, starts signing, or raises goToSmsValidation. initialize must run before any submit,
 * because contractType, npoType and isUserLoggedIn decide which checks apply, which request is
 * built and which messages and SMS validation types are used. Network calls are collected in
 * viewModelScope, and their Loading, Success and Error states drive isLoading, the alert and the
 * next page.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.enums.ContractType
import ru.elrorel.npfalliance.android.data.enums.NpoType
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.enums.SmsValidationType
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.common.FileDataModel
import ru.elrorel.npfalliance.android.data.model.home.MainScreenOverlayModel
import ru.elrorel.npfalliance.android.data.rdo.DocumentExRdo
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreateIpdRdo
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreateNpoRdo
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreateOpsRdo
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreatePdsRdo
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult
import ru.elrorel.npfalliance.android.domain.usecase.common.GetFileUseCase
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.CreateIpdUseCase
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.CreateNpoUseCase
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.CreateOpsUseCase
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.CreatePdsUseCase
import ru.elrorel.npfalliance.android.domain.usecase.petitions.SendFilesUseCase
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateOfferConfirmUseCase
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateQuestionarieAnswersUseCase
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRequiredValueUseCase
import ru.elrorel.npfalliance.android.extension.applyMask
import ru.elrorel.npfalliance.android.extension.getDigits
import ru.elrorel.npfalliance.android.extension.shortDate
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionValidationState

/**
 * Holds the screen state and the per-screen settings, and turns UI events into validation,
 * contract creation, photo upload and print-form download. State is only changed through copy on
 * _state, so any method reading state.value after another write sees the latest copy.
 */
@HiltViewModel
class NewContractFormViewModel @Inject constructor(
    private val requiredValueUseCase: ValidateRequiredValueUseCase,
    private val createOpsUseCase: CreateOpsUseCase,
    private val createNpoUseCase: CreateNpoUseCase,
    private val createIpdUseCase: CreateIpdUseCase,
    private val createPdsUseCase: CreatePdsUseCase,
    private val getFileUseCase: GetFileUseCase,
    private val validateQuestionnarieAnswersUseCase: ValidateQuestionarieAnswersUseCase,
    private val validateOfferConfirmUseCase: ValidateOfferConfirmUseCase,
    private val sendFilesUseCase: SendFilesUseCase
) : ViewModel() {

    /**
     * Backing mutable holder; every change replaces the whole NewContractFormState with a copy,
     * and state exposes it read-only to the UI.
     */
    private val _state = mutableStateOf(NewContractFormState())
    val state: State<NewContractFormState> = _state

    /**
     * Settings supplied by initialize; until then contractType stays OPS, npoType null and
     * isUserLoggedIn false, which would pick the OPS checks and the logged-out messages.
     */
    private var npoType: NpoType? = null
    private var contractType: ContractType = ContractType.OPS
    private var isUserLoggedIn: Boolean = false

    /**
     * Stores the screen settings only and leaves the form state alone, so calling it again does
     * not clear entered data; use resetState for that.
     */
    fun initialize(contractType: ContractType, npoType: NpoType?, isUserLoggedIn: Boolean) {
        this.contractType = contractType
        this.npoType = npoType
        this.isUserLoggedIn = isUserLoggedIn
    }

    /**
     * needToClose copies closeRequest, so confirming the close question or the OPS success alert
     * (both set closeRequest) asks the screen to close, while confirming an error alert does not.
     */
    fun onDialogConfirm() {
        val isClosed = _state.value.closeRequest
        _state.value = _state.value.copy(needToClose = isClosed, closeRequest = false, alertVM = null)
    }

    /**
     * Dismissing always clears the pending close request, so the screen stays open even after a
     * close question.
     */
    fun onDialogDismiss() {
        _state.value = _state.value.copy(alertVM = null, closeRequest = false)
    }

    /**
     * Shows a server-supplied error text and ends the loading state, so any failed request path
     * leaves the screen usable again.
     */
    private fun showError(message: String) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                message = message,
                headerId = R.string.alert_header_error
            ),
            isLoading = false
        )
    }

    /**
     * Same as the text variant but takes a string resource id for locally chosen messages.
     */
    private fun showError(messageId: Int) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                messageId = messageId,
                headerId = R.string.alert_header_error
            ),
            isLoading = false
        )
    }

    /**
     * Returns false after stepping back a page, meaning the back action was handled here; returns
     * true only on page 1 or lower, with state unchanged, so the caller can leave the screen.
     */
    fun goToPreviousPage(): Boolean {
        return if (_state.value.currentPage > 1) {
            _state.value = _state.value.copy(
                currentPage = _state.value.currentPage - 1,
                isNextPage = false
            )
            // isNextPage false lets the UI tell a backward move from a forward one.
            false
        } else
            true
    }

    /**
     * Drops every entered value and error by building a default state; the settings from
     * initialize are kept.
     */
    fun resetState() {
        _state.value = NewContractFormState()
    }

    /**
     * Clears the first-launch flag so a one-time start action is not repeated.
     */
    fun resetFirstLaunch() {
        _state.value = _state.value.copy(isFirstLaunch = false)
    }

    /**
     * Clears goToSmsValidation after the screen has acted on it, so the navigation is not
     * triggered again on recomposition.
     */
    fun resetToValidationState() {
        _state.value = _state.value.copy(goToSmsValidation = false)
    }

    /**
     * Only asks for confirmation; the actual close happens in onDialogConfirm through closeRequest
     * and needToClose.
     */
    fun requestClose() {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_close_screen,
                messageId = R.string.alert_message_close_screen,
                noId = R.string.no,
                yesId = R.string.yes,
                isCancellable = true
            ),
            closeRequest = true
        )
    }

    /**
     * Closing is blocked while a request is running or any alert is on screen, so a request in
     * flight or an open dialog cannot be abandoned by the close button.
     */
    fun isCloseButtonAvailable(): Boolean {
        if (state.value.isLoading) {
            return false
        }
        if (state.value.alertVM != null) {
            return false
        }
        return true
    }

    /**
     * Picks the first day of a month as the start of payments: the current month up to day 20, the
     * next month from day 21.
     */
    fun getStartPaymentDay(): String {
        val startPaymentDate = Calendar.getInstance()
        val currentDay = startPaymentDate.get(Calendar.DAY_OF_MONTH)
        // Example: on 21 March the date becomes 1 April; on 20 March it stays 1 March.
        // Calendar.add rolls December into January of the next year.
        if (currentDay > 20) {
            startPaymentDate.add(Calendar.MONTH, 1)
            startPaymentDate.set(Calendar.DAY_OF_MONTH, 1)
        } else {
            startPaymentDate.set(Calendar.DAY_OF_MONTH, 1)
        }
        // shortDate takes seconds, so the millisecond time is divided by 1000.
        val dateToRequest = (startPaymentDate.timeInMillis / 1000)
        return dateToRequest.shortDate()
    }

    /**
     * Closes the picker overlay and any alert together and drops the picker callback, so a stale
     * callback cannot be invoked after the overlay is gone.
     */
    fun hideOverlay() {
        _state.value = _state.value.copy(
            alertVM = null,
            overlayModel = MainScreenOverlayModel(),
            setDataPickerCallback = null
        )
    }

    /**
     * Shows the shared picker with the shadow; the chosen value is handed back through callback,
     * which stays in state until hideOverlay clears it.
     */
    fun showDataPickerView(title: String, values: List<String>, index: Int, callback: (String) -> Unit) {
        _state.value = _state.value.copy(
            overlayModel =  MainScreenOverlayModel(
                isShadowVisible = true,
                showDataPicker = true
            ),
            pickerTitle = title,
            pickerValues = values,
            pickerIndex = index,
            setDataPickerCallback = callback
        )
    }

    /**
     * Records whether the next address result goes to the legal address (true) or the real address
     * (false).
     */
    fun setAddressTarget(legalAddress: Boolean) {
        _state.value = _state.value.copy(isSetLegalAddress = legalAddress)
    }

    //region handlers
    fun onEvent(event: NewContractFormEvent) {
        // Text inputs with a mask keep only digits; input longer than the number of '#' in the
        // mask is ignored and the state keeps its previous value. The length is measured on the
        // raw input before non-digits are filtered out.
        when (event) {
            is NewContractFormEvent.LastNameChanged -> {
                _state.value = _state.value.copy(lastName = event.lastName)
            }
            is NewContractFormEvent.FirstNameChanged -> {
                _state.value = _state.value.copy(firstName = event.firstName)
            }
            is NewContractFormEvent.SecondNameChanged -> {
                _state.value = _state.value.copy(secondName = event.secondName)
            }
            is NewContractFormEvent.SameNameChanged -> {
                _state.value = _state.value.copy(isSameName = event.isSameName)
            }
            is NewContractFormEvent.LastNameBirthChanged -> {
                _state.value = _state.value.copy(lastNameBirth = event.lastNameBirth)
            }
            is NewContractFormEvent.FirstNameBirthChanged -> {
                _state.value = _state.value.copy(firstNameBirth = event.firstNameBirth)
            }
            is NewContractFormEvent.SecondNameBirthChanged -> {
                _state.value = _state.value.copy(secondNameBirth = event.secondNameBirth)
            }
            is NewContractFormEvent.SexChanged -> {
                _state.value = _state.value.copy(sex = event.sex)
            }
            is NewContractFormEvent.BirthdayChanged -> {
                // The mask has 8 '#', so an 8-character entry is stored as its digits and a
                // 9-character entry is dropped.
                if (event.birthday.length <= "##.##.####".count { it == '#' })
                    _state.value = _state.value.copy(birthday = event.birthday.filter { it.isDigit() })
            }
            is NewContractFormEvent.BirthPlaceChanged -> {
                _state.value = _state.value.copy(birthPlace = event.birthPlace)
            }
            is NewContractFormEvent.SnilsChanged -> {
                // 11 '#' in the mask: up to 11 input characters are accepted and reduced to
                // digits.
                if (event.snils.length <= "###-###-### ##".count { it == '#' })
                    _state.value = _state.value.copy(snils = event.snils.filter { it.isDigit() })
            }
            is NewContractFormEvent.SubmitPersonalDataPage -> {
                submitPersonalPageData()
            }
            is NewContractFormEvent.DocumentNumberChanged -> {
                // 10 '#' in the mask; createDocumentModel later splits these digits into 4 series
                // digits and 6 number digits.
                if (event.documentNumber.length <= "#### ######".count { it == '#' })
                    _state.value = _state.value.copy(documentNumber = event.documentNumber.filter { it.isDigit() })
            }
            is NewContractFormEvent.DocumentIssuerChanged -> {
                _state.value = _state.value.copy(documentIssuer = event.documentIssuer)
            }
            is NewContractFormEvent.DocumentSubdivChanged -> {
                // 6 '#' in the mask; the digits are formatted again with the same mask when the
                // request is built.
                if (event.documentSubdiv.length <= "###-###".count { it == '#' })
                    _state.value = _state.value.copy(documentSubdiv = event.documentSubdiv.filter { it.isDigit() })
            }
            is NewContractFormEvent.DocumentDateChanged -> {
                if (event.documentDate.length <= "##.##.####".count { it == '#' })
                    _state.value = _state.value.copy(documentDate = event.documentDate.filter { it.isDigit() })
            }
            is NewContractFormEvent.LegalAddressChanged -> {
                _state.value = _state.value.copy(legalAddress = event.legalAddress)
            }
            is NewContractFormEvent.SameAddressChanged -> {
                _state.value = _state.value.copy(isSameAddress = event.isSameAddress)
            }
            is NewContractFormEvent.RealAddressChanged -> {
                _state.value = _state.value.copy(realAddress = event.realAddress)
            }
            is NewContractFormEvent.SubmitDocumentPage -> {
                submitDocumentData()
            }
            is NewContractFormEvent.EmailChanged -> {
                _state.value = _state.value.copy(email = event.email)
            }
            is NewContractFormEvent.PhoneChanged -> {
                // 11 '#' in the mask, so up to 11 characters are accepted; the stored digit string
                // is sent unchanged as the phone in every request.
                if (event.phone.length <= "+# (###) ###-##-##".count { it == '#' })
                    _state.value = _state.value.copy(phone = event.phone.filter { it.isDigit() })
            }
            is NewContractFormEvent.AgreementChanged -> {
                _state.value = _state.value.copy(isAgreementAgreed = event.agreed)
            }
            is NewContractFormEvent.PercentsChanged -> {
                _state.value = _state.value.copy(percents = event.percents)
            }
            is NewContractFormEvent.StartPaymentDateChanged -> {
                _state.value = _state.value.copy(startPaymentDate = event.date)
            }
            is NewContractFormEvent.SubmitContactsPage -> {
                submitContactsData()
            }
            is NewContractFormEvent.SelectPhotoSource -> {
                _state.value = _state.value.copy(selectPhotoSource = event.selectPhotoSource)
            }
            is NewContractFormEvent.GetFromCamera -> {
                _state.value = _state.value.copy(getPhotoFromCamera = event.getPhotoFromCamera)
            }
            is NewContractFormEvent.GetFromGallery -> {
                _state.value = _state.value.copy(getPhotoFromGallery = event.getPhotoFromGallery)
            }
            is NewContractFormEvent.PassportUri -> {
                // These photo URIs are read by getFiles and, for OPS, are required by
                // submitContactsData.
                _state.value = _state.value.copy(passportUri = event.passportUri)
            }
            is NewContractFormEvent.RegistrationUri -> {
                _state.value = _state.value.copy(registrationUri = event.registrationUri)
            }
            is NewContractFormEvent.SnilsUri -> {
                _state.value = _state.value.copy(snilsUri = event.snilsUri)
            }
            is NewContractFormEvent.FirstAnswerChanged -> {
                // Answers are kept as string resource ids and compared by the isXAnswerCorrect
                // methods and the questionnaire validator.
                _state.value = _state.value.copy(answerOneId = event.answer)
            }
            is NewContractFormEvent.SecondAnswerChanged -> {
                _state.value = _state.value.copy(answerTwoId = event.answer)
            }
            is NewContractFormEvent.ThirdAnswerChanged -> {
                _state.value = _state.value.copy(answerThreeId = event.answer)
            }
            is NewContractFormEvent.FourthAnswerChanged -> {
                _state.value = _state.value.copy(answerFourId = event.answer)
            }
            is NewContractFormEvent.FifthAnswerChanged -> {
                _state.value = _state.value.copy(answerFiveId = event.answer)
            }
            is NewContractFormEvent.DataIsCorrectChanged -> {
                _state.value = _state.value.copy(isDataCorrect = event.dataIsCorrect)
            }
            is NewContractFormEvent.KidAgreedChanged -> {
                _state.value = _state.value.copy(isKidAgreed = event.kidAgreed)
            }
            is NewContractFormEvent.OfferConfirmedChanged -> {
                _state.value = _state.value.copy(isOfferConfirmed = event.offerConfirmed)
            }
            is NewContractFormEvent.PersonalOfferConfirmedChanged -> {
                _state.value = _state.value.copy(isPersonalOfferConfirmed = event.personalOfferConfirmed)
            }
            is NewContractFormEvent.CorporateOfferConfirmedChanged -> {
                _state.value = _state.value.copy(isCorporateOfferConfirmed = event.corporateOfferConfirmed)
            }
            is NewContractFormEvent.SubmitQuestionnairePage -> {
                submitQuestionnaire()
            }
        }
    }
    //endregion

    //region requests
    private fun submitPersonalPageData() {
        // Validates every personal field up front, including the birth names, even though those
        // only count when isSameName is false. Birthday and SNILS are checked against their masks.
        val firstNameResult = requiredValueUseCase.execute(state.value.firstName)
        val secondNameResult = requiredValueUseCase.execute(state.value.secondName)
        val lastNameResult = requiredValueUseCase.execute(state.value.lastName)
        val firstNameBirthResult = requiredValueUseCase.execute(state.value.firstNameBirth)
        val secondNameBirthResult = requiredValueUseCase.execute(state.value.secondNameBirth)
        val lastNameBirthResult = requiredValueUseCase.execute(state.value.lastNameBirth)
        val birthdayResult = requiredValueUseCase.execute(state.value.birthday, "##.##.####")
        val birthPlaceResult = requiredValueUseCase.execute(state.value.birthPlace)
        val snilsResult = requiredValueUseCase.execute(state.value.snils, "###-###-### ##")

        var newValidations = mutableListOf(
            firstNameResult,
            secondNameResult,
            lastNameResult,
            birthdayResult,
            birthPlaceResult,
            snilsResult
        )
        // Birth names are required only when they differ from the current name.
        if (!state.value.isSameName)
            newValidations = newValidations.plus(
                listOf(
                    firstNameBirthResult,
                    secondNameBirthResult,
                    lastNameBirthResult
                )
            ).toMutableList()
        // On the first failed result, the errors of all shown fields are written at once, so
        // fields that passed get their own result's error value rather than a stale one.
        for (result in newValidations) {
            if (!result.successful) {
                // Birth-name errors are cleared first and then set only when those fields are
                // shown, so switching to "same name" removes their old errors.
                _state.value = _state.value.copy(
                    lastNameError = lastNameResult.errorMessageId,
                    firstNameError = firstNameResult.errorMessageId,
                    secondNameError = secondNameResult.errorMessageId,
                    firstNameBirthError = null,
                    secondNameBirthError = null,
                    lastNameBirthError = null,
                    birthdayError = birthdayResult.errorMessageId,
                    birthPlaceError = birthPlaceResult.errorMessageId,
                    snilsError = snilsResult.errorMessageId
                )
                if (!state.value.isSameName) {
                    _state.value = _state.value.copy(
                        firstNameBirthError = firstNameBirthResult.errorMessageId,
                        secondNameBirthError = secondNameBirthResult.errorMessageId,
                        lastNameBirthError = lastNameBirthResult.errorMessageId
                    )
                }
                return
            }
        }
        // All checks passed: move forward one page and mark the move as forward.
        _state.value = _state.value.copy(currentPage = _state.value.currentPage + 1, isNextPage = true)
    }

    private fun submitDocumentData() {
        // Same pattern as the personal page: the real address is validated but counts only when it
        // differs from the legal address.
        val legalAddressResult = requiredValueUseCase.execute(state.value.legalAddress)
        val realAddressRequest = requiredValueUseCase.execute(state.value.realAddress)
        val documentNumberResult = requiredValueUseCase.execute(state.value.documentNumber, "#### ######")
        val documentSubDivResult = requiredValueUseCase.execute(state.value.documentSubdiv, "###-###")
        val documentIssuerResult = requiredValueUseCase.execute(state.value.documentIssuer)
        val docuentDateResult = requiredValueUseCase.execute(state.value.documentDate, "##.##.####")

        var newValidations = mutableListOf(
            legalAddressResult,
            documentNumberResult,
            documentSubDivResult,
            documentIssuerResult,
            docuentDateResult
        )
        // With isSameAddress true, the real address is not checked and later falls back to the
        // legal address in the request.
        if (!state.value.isSameAddress)
            newValidations.add(realAddressRequest)

        for (result in newValidations) {
            if (!result.successful) {
                // realAddressError is reset to null before the conditional write, so a hidden
                // real-address field never keeps an error.
                _state.value = _state.value.copy(
                    legalAddressError = legalAddressResult.errorMessageId,
                    documentNumberError = documentNumberResult.errorMessageId,
                    documentSubdivError = documentSubDivResult.errorMessageId,
                    documentIssuerError = documentIssuerResult.errorMessageId,
                    documentDateError = docuentDateResult.errorMessageId,
                    realAddressError = null
                )
                if (!state.value.isSameAddress) {
                    _state.value = _state.value.copy(
                        realAddressError = realAddressRequest.errorMessageId
                    )
                }
                return
            }
        }
        // The document page only advances the page; no request is sent yet.
        _state.value = _state.value.copy(currentPage = _state.value.currentPage + 1, isNextPage = true)
    }

    private fun submitContactsData() {
        // The contact page is the last data page: once it passes, signNewContract sends the
        // contract request. The phone is checked against its mask, and the agreement flag and the
        // photo URIs go through the same required-value use case.
        val phoneResult = requiredValueUseCase.execute(state.value.phone, "+# (###) ###-##-##")
        // An empty email passes; phone and the agreement are still required.
        val emailResult = if (state.value.email.isEmpty()) ValidationResult(true) else requiredValueUseCase.execute(state.value.email)
        val agreementResult = requiredValueUseCase.execute(state.value.isAgreementAgreed)
        val passportResult = requiredValueUseCase.execute(state.value.passportUri)
        val registrationResult = requiredValueUseCase.execute(state.value.registrationUri)
        val snilsResult = requiredValueUseCase.execute(state.value.snilsUri)

        var newValidations = mutableListOf(phoneResult, emailResult, agreementResult)
        // Only OPS requires the three document photos, which sendOpsPhoto uploads after the
        // contract is created.
        if (contractType == ContractType.OPS)
            newValidations = newValidations.plus(
                listOf(
                    passportResult,
                    registrationResult,
                    snilsResult
                )
            ).toMutableList()
        for (result in newValidations) {
            if (!result.successful) {
                // Photo errors are cleared, then set only for OPS, so other contract types never
                // show photo errors.
                _state.value = _state.value.copy(
                    phoneError = phoneResult.errorMessageId,
                    emailError = emailResult.errorMessageId,
                    isAgreementAgreedError = agreementResult.errorMessageId,
                    passportUriError = null,
                    registrationUriError = null,
                    snilsUriError = null
                )
                if (contractType == ContractType.OPS) {
                    _state.value = _state.value.copy(
                        passportUriError = passportResult.errorMessageId,
                        registrationUriError = registrationResult.errorMessageId,
                        snilsUriError = snilsResult.errorMessageId
                    )
                }
                return
            }
        }
        // Validation passed; the request type follows contractType.
        signNewContract()
    }

    private fun submitQuestionnaire() {
        // The questionnaire validator returns one result for all five answers, and any error it
        // has is shown as an alert rather than under a field. All five answer ids are passed even
        // if some were never chosen.
        val questionnaireAnswersRequest = validateQuestionnarieAnswersUseCase.execute(
            answerOne = state.value.answerOneId,
            answerTwo = state.value.answerTwoId,
            answerThree = state.value.answerThreeId,
            answerFour = state.value.answerFourId,
            answerFive = state.value.answerFiveId
        )
        val dataCorrectResult = requiredValueUseCase.execute(state.value.isDataCorrect)
        val kidAgreedResult = requiredValueUseCase.execute(state.value.isKidAgreed)
        val offerResult = requiredValueUseCase.execute(state.value.isOfferConfirmed)
        // Both offer results are computed with the npoType; whether they count is decided below,
        // based on the contract type and the NPO type.
        val personalOfferResult = validateOfferConfirmUseCase.execute(offerConfirm = state.value.isPersonalOfferConfirmed, npoType = npoType)
        val corporateOfferResult = validateOfferConfirmUseCase.execute(offerConfirm = state.value.isCorporateOfferConfirmed, npoType = npoType)


        var newValidations = mutableListOf(
            questionnaireAnswersRequest,
            dataCorrectResult,
            kidAgreedResult
        )
        // IPD and PDS check the single offer checkbox their page shows. NPO checks the corporate
        // and personal offers only where the NPO type offers them; with a null npoType no offer
        // is checked.
        if (contractType == ContractType.IPD || contractType == ContractType.PDS) {
            newValidations.add(offerResult)
        } else {
            npoType?.let {
                if (it.isCorporateAvailable()) {
                    newValidations.add(corporateOfferResult)
                }
                if (it.isPersonalAvailable()) {
                    newValidations.add(personalOfferResult)
                }
            }
        }

        for (result in newValidations) {
            if (!result.successful) {
                // The alert is set only when the answers result has a message id; otherwise
                // alertVM becomes null. The field errors are written for every checkbox result,
                // including ones not counted for this contract type.
                _state.value = _state.value.copy(
                    alertVM = questionnaireAnswersRequest.errorMessageId?.let {
                        AlertViewModel(
                            headerId = R.string.alert_header_error,
                            messageId = it
                        )
                    },
                    isDataCorrectError = dataCorrectResult.errorMessageId,
                    isKidAgreedError = kidAgreedResult.errorMessageId,
                    isOfferConfirmedError = offerResult.errorMessageId,
                    isPersonalOfferConfirmedError = personalOfferResult.errorMessageId,
                    isCorporateOfferConfirmedError = corporateOfferResult.errorMessageId
                )
                return
            }
        }
        // Everything passed: the screen moves to SMS validation, and resetToValidationState clears
        // the flag afterwards.
        _state.value = _state.value.copy(goToSmsValidation = true)
    }

    private fun signNewContract() {
        // The when covers all four ContractType values, so adding a type requires a new branch
        // here.
        when (contractType) {
            ContractType.OPS -> {
                signOps()
            }
            ContractType.IPD -> {
                signIpd()
            }
            ContractType.PDS -> {
                signPds()
            }
            ContractType.NPO -> {
                signNpo()
            }
        }
    }

    private fun getFiles(): List<MultipartBody.Part> {
        // Collects the upload parts in the order passport, registr, snils, skipping any photo that
        // is missing or cannot be decoded, so the list can have zero to three parts.
        val files = mutableListOf<MultipartBody.Part>()
        prepareFile("passport", _state.value.passportUri)?.let {
            files.add(it)
        }
        prepareFile("registr", _state.value.registrationUri)?.let {
            files.add(it)
        }
        prepareFile("snils", _state.value.snilsUri)?.let {
            files.add(it)
        }
        return files
    }
    //endregion

    //region helpers
    private fun prepareFile(partName: String, fileUri: Uri?): MultipartBody.Part? {
        // Returns null when there is no URI or the image cannot be read or decoded.
        if (fileUri == null) return null
        val bitmap = getBitmap(fileUri) ?: return null
        val stream = ByteArrayOutputStream()
        // Re-encodes every photo as JPEG at quality 80, whatever the source format.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
        val byteArray = stream.toByteArray()
        var fileName = partName
        fileName += ".jpg"
        // The part name doubles as the file name, so "passport" is sent as passport.jpg with an
        // image/jpeg body covering the whole byte array.
        val requestFile: RequestBody =
            byteArray.toRequestBody("image/jpeg".toMediaTypeOrNull(), 0, byteArray.size)
        return MultipartBody.Part.createFormData(partName, fileName, requestFile)
    }

    private fun getBitmap(uri: Uri): Bitmap? {
        // Reads through the application-wide context's content resolver; use closes the stream,
        // and BitmapFactory returns null for data it cannot decode.
        val source = AllianceApplication.context.contentResolver.openInputStream(uri)
        return source?.use { BitmapFactory.decodeStream(it) }
    }

    private fun createDocumentModel(): DocumentExRdo {
        // Series is the first 4 and number the last 6 digits of the stored document number:
        // "4510123456" gives series "4510" and number "123456". Date and subdivision are
        // re-formatted with their input masks.
        return DocumentExRdo(
            series = state.value.documentNumber.getDigits().take(4),
            number = state.value.documentNumber.getDigits().takeLast(6),
            date = state.value.documentDate.applyMask("##.##.####"),
            issue = state.value.documentIssuer,
            subdiv = state.value.documentSubdiv.applyMask("###-###")
        )
    }

    fun showAgreement() {
        // OPS shows its own agreement; IPD and every other type share the NPO agreement.
        val agreement = when (contractType) {
            ContractType.OPS -> {
                Constants.opsAgreement
            }
            ContractType.IPD -> {
                Constants.npoAgreement
            }
            else -> {
                Constants.npoAgreement
            }
        }
        // The UI opens the document from pdfUrl and clears it with resetPdfUrl.
        _state.value = _state.value.copy(pdfUrl = agreement)
    }

    fun showKid() {
        // PDS uses its own URL; every other contract type uses the NPO one.
        _state.value = _state.value.copy(
            pdfUrl = if (contractType == ContractType.PDS)
                Constants.kidPdsUrl
            else
                Constants.kidNpoUrl
        )
    }

    fun showIpdPrintForm() {
        // The four print-form methods differ only in the form code passed to getPrintForm, and
        // none of them works before an operation id exists.
        getPrintForm("CLAIM_IPD")
    }

    fun showPdsPrintForm() {
        getPrintForm("PDS_FULL")
    }

    fun showPersonalPrintForm() {
        getPrintForm("CLAIM_NPO2")
    }

    fun showCorporatePrintForm() {
        getPrintForm("CLAIM_NPO3")
    }

    /**
     * Called once the document opened from pdfUrl has been shown, so it is not opened again.
     */
    fun resetPdfUrl() {
        _state.value = _state.value.copy(pdfUrl = null)
    }

    /**
     * Clears a downloaded print form after the UI has handled it.
     */
    fun resetFileData() {
        _state.value = _state.value.copy(fileData = null)
    }

    fun isFirstAnswerCorrect(): Boolean {
        // Each answer is correct only when its stored id equals one fixed string resource id; an
        // unanswered question never matches.
        return validateAnswer(state.value.answerOneId, R.string.questionnaire_question_one_answer_one)
    }

    fun isSecondAnswerCorrect(): Boolean {
        return validateAnswer(state.value.answerTwoId, R.string.questionnaire_answer_no)
    }

    fun isThirdAnswerCorrect(): Boolean {
        return validateAnswer(state.value.answerThreeId, R.string.questionnaire_answer_no)
    }

    fun isFourthAnswerCorrect(): Boolean {
        return validateAnswer(state.value.answerFourId, R.string.questionnaire_answer_no)
    }

    fun isFifthAnswerCorrect(): Boolean {
        return validateAnswer(state.value.answerFiveId, R.string.questionnaire_answer_yes)
    }

    private fun validateAnswer(id: Int, trueResultId: Int): Boolean {
        // Plain equality of resource ids.
        if (id == trueResultId)
            return true
        return false
    }
    //endregion

    //region signs
    private fun signOps() {
        // Birth names fall back to the current names when isSameName is true or a birth name is
        // blank; the mailing address falls back to the legal address in the same way.
        val request = CreateOpsRdo(
            snils = state.value.snils,
            lastName = state.value.lastName,
            firstName = state.value.firstName,
            secondName = state.value.secondName,
            lastNameBirth = if (state.value.isSameName || state.value.lastNameBirth.isBlank()) state.value.lastName else state.value.lastNameBirth.toString(),
            firstNameBirth = if (state.value.isSameName || state.value.firstNameBirth.isBlank()) state.value.firstName else state.value.firstNameBirth.toString(),
            secondNameBirth = if (state.value.isSameName || state.value.secondNameBirth.isBlank()) state.value.secondName else state.value.secondNameBirth.toString(),
            sex = state.value.sex.value,
            birthdate = state.value.birthday.applyMask("##.##.####"),
            addressBirth = state.value.birthPlace,
            passport = createDocumentModel(),
            addressReg = state.value.legalAddress,
            addressKorr = if (state.value.isSameAddress || state.value.realAddress.isBlank()) state.value.legalAddress else state.value.realAddress.toString(),
            phone1 = state.value.phone,
            email = state.value.email
        )
        // OPS is finished in two requests: the contract is created here, and on success the
        // returned operation id is used to upload the photos.
        createOpsUseCase.invoke(request).onEach {
            when (it) {
                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }
                is Resource.Success -> {
                    // A Success without an operation id is treated as a failure: a server error
                    // text is shown if present, otherwise a generic error.
                    val success = it.data?.success
                    if (success == null) {
                        val error = it.data?.error
                        if (error != null) showError(error.errorMessage)
                        else showError(R.string.error_unknown_error)
                    } else {
                        // Loading stays true here, because sendOpsPhoto takes over the same
                        // loading state.
                        sendOpsPhoto(success)
                    }
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
            }
        }.launchIn(viewModelScope)
    }

    private fun sendOpsPhoto(operationId: String) {
        // The operation id and petition type go as plain form parts next to the photo parts.
        val opId = operationId.toRequestBody(MultipartBody.FORM)
        val petitionType = PetitionType.NEW_OPS.value.toRequestBody(MultipartBody.FORM)
        // getFiles runs when this is called, so the photo URIs in the state at that moment are the
        // ones uploaded.
        sendFilesUseCase.invoke(id = opId, type = petitionType, files = getFiles()).onEach {
            when (it) {
                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }
                is Resource.Success -> {
                    // The upload result is a flag: null means a server error, false a generic
                    // failure, and true completes the OPS flow.
                    val success = it.data?.success
                    if (success == null) {
                        val error = it.data?.error
                        if (error != null) showError(error.errorMessage)
                        else showError(R.string.error_unknown_error)
                    } else if (success) {
                        // closeRequest is set with the success alert, so confirming it closes the
                        // screen through onDialogConfirm. The message depends on whether the user
                        // is logged in.
                        _state.value = _state.value.copy(
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_success,
                                messageId = if (isUserLoggedIn) R.string.alert_ops_registred_clients_success_message else R.string.alert_ops_unregistred_clients_success_message
                            ),
                            isLoading = false,
                            closeRequest = true
                        )
                    } else {
                        showError(R.string.error_unknown_error)
                    }
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
            }
        }.launchIn(viewModelScope)
    }

    private fun signIpd() {
        // Builds the same fields as OPS, with the phone under a different field name. On success
        // the flow continues in the app with SMS validation instead of a photo upload.
        val request = CreateIpdRdo(
            snils = state.value.snils,
            lastName = state.value.lastName,
            firstName = state.value.firstName,
            secondName = state.value.secondName,
            lastNameBirth = if (state.value.isSameName || state.value.lastNameBirth.isBlank()) state.value.lastName else state.value.lastNameBirth.toString(),
            firstNameBirth = if (state.value.isSameName || state.value.firstNameBirth.isBlank()) state.value.firstName else state.value.firstNameBirth.toString(),
            secondNameBirth = if (state.value.isSameName || state.value.secondNameBirth.isBlank()) state.value.secondName else state.value.secondNameBirth.toString(),
            sex = state.value.sex.value,
            birthdate = state.value.birthday.applyMask("##.##.####"),
            addressBirth = state.value.birthPlace,
            passport = createDocumentModel(),
            addressReg = state.value.legalAddress,
            addressKorr = if (state.value.isSameAddress || state.value.realAddress.isBlank()) state.value.legalAddress else state.value.realAddress.toString(),
            phone = state.value.phone,
            email = state.value.email
        )
        createIpdUseCase.invoke(request).onEach {
            when (it) {
                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }
                is Resource.Success -> {
                    val operationId = it.data?.success
                    if (operationId == null) {
                        val error = it.data?.error
                        if (error != null) showError(error.errorMessage)
                        else showError(R.string.error_unknown_error)
                    } else {
                        // Advances the page and stores phone, operation id and validation type;
                        // this smsValidationState is also what makes the print forms available.
                        _state.value = _state.value.copy(
                            isLoading = false,
                            currentPage = _state.value.currentPage + 1,
                            isNextPage = true,
                            smsValidationState = PetitionValidationState(
                                phone = state.value.phone,
                                operationId = operationId,
                                validationType = if (isUserLoggedIn) SmsValidationType.IPD_LOGGED else SmsValidationType.IPD_UNLOGGED
                            )
                        )
                    }
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
            }
        }.launchIn(viewModelScope)
    }

    private fun signPds() {
        // Same request and flow as IPD, but with the PDS types and the PDS validation types.
        val request = CreatePdsRdo(
            snils = state.value.snils,
            lastName = state.value.lastName,
            firstName = state.value.firstName,
            secondName = state.value.secondName,
            lastNameBirth = if (state.value.isSameName || state.value.lastNameBirth.isBlank()) state.value.lastName else state.value.lastNameBirth.toString(),
            firstNameBirth = if (state.value.isSameName || state.value.firstNameBirth.isBlank()) state.value.firstName else state.value.firstNameBirth.toString(),
            secondNameBirth = if (state.value.isSameName || state.value.secondNameBirth.isBlank()) state.value.secondName else state.value.secondNameBirth.toString(),
            sex = state.value.sex.value,
            birthdate = state.value.birthday.applyMask("##.##.####"),
            addressBirth = state.value.birthPlace,
            passport = createDocumentModel(),
            addressReg = state.value.legalAddress,
            addressKorr = if (state.value.isSameAddress || state.value.realAddress.isBlank()) state.value.legalAddress else state.value.realAddress.toString(),
            phone = state.value.phone,
            email = state.value.email
        )
        createPdsUseCase.invoke(request).onEach {
            when (it) {
                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }
                is Resource.Success -> {
                    val operationId = it.data?.success
                    if (operationId == null) {
                        val error = it.data?.error
                        if (error != null) showError(error.errorMessage)
                        else showError(R.string.error_unknown_error)
                    } else {
                        // Sets up SMS validation just like IPD: page forward, operation id stored,
                        // validation type chosen by login state.
                        _state.value = _state.value.copy(
                            isLoading = false,
                            currentPage = _state.value.currentPage + 1,
                            isNextPage = true,
                            smsValidationState = PetitionValidationState(
                                phone = state.value.phone,
                                operationId = operationId,
                                validationType = if (isUserLoggedIn) SmsValidationType.PDS_LOGGED else SmsValidationType.PDS_UNLOGGED
                            )
                        )
                    }
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
            }
        }.launchIn(viewModelScope)
    }

    private fun signNpo() {
        // No birth names are sent here. The type is empty when npoType is null, the start date is
        // masked when present, and percents that are not a whole number become null.
        val request = CreateNpoRdo(
            type = npoType?.value ?: "",
            snils = state.value.snils,
            lastName = state.value.lastName,
            firstName = state.value.firstName,
            secondName = state.value.secondName,
            sex = state.value.sex.value,
            birthdate = state.value.birthday.applyMask("##.##.####"),
            addressBirth = state.value.birthPlace,
            passport = createDocumentModel(),
            addressReg = state.value.legalAddress,
            addressKorr = if (state.value.isSameAddress || state.value.realAddress.isBlank()) state.value.legalAddress else state.value.realAddress.toString(),
            phone = state.value.phone,
            email = state.value.email,
            retentionDateStart =  state.value.startPaymentDate?.applyMask("##.##.####"),
            persPayPerc = state.value.percents?.toIntOrNull()
        )
        // Same response handling as IPD and PDS, with the NPO validation types.
        createNpoUseCase.invoke(request).onEach {
            when (it) {
                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }
                is Resource.Success -> {
                    val operationId = it.data?.success
                    if (operationId == null) {
                        val error = it.data?.error
                        if (error != null) showError(error.errorMessage)
                        else showError(R.string.error_unknown_error)
                    } else {
                        // Stores the operation id that getPrintForm later reads.
                        _state.value = _state.value.copy(
                            isLoading = false,
                            currentPage = _state.value.currentPage + 1,
                            isNextPage = true,
                            smsValidationState = PetitionValidationState(
                                phone = state.value.phone,
                                operationId = operationId,
                                validationType = if (isUserLoggedIn) SmsValidationType.NPO_LOGGED else SmsValidationType.NPO_UNLOGGED
                            )
                        )
                    }
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
            }
        }.launchIn(viewModelScope)
    }
    //endregion

    private fun getPrintForm(code: String) {
        // Inside this when, state refers to the SMS validation state, not the screen state.
        // Nothing is requested until a signed IPD, PDS or NPO contract has stored an operation id.
        when (val state =  state.value.smsValidationState) {
            null -> {
                //do nothing
            }
            else -> {
                // The third argument is passed unchanged to GetFileUseCase along with the
                // operation id and form code.
                state.operationId?.let { opId ->
                    getFileUseCase.invoke(opId, code, "N").onEach { result ->
                        when (result) {
                            is Resource.Loading -> {
                                _state.value = _state.value.copy(isLoading = true)
                            }
                            is Resource.Success -> {
                                // Loading ends before the body is read, so a body without a
                                // content type ends the request quietly with nothing shown.
                                _state.value = _state.value.copy(isLoading = false)
                                result.data?.let { body ->
                                    val contentType = body.contentType()
                                    contentType?.let { type ->
                                        // a plain-text body carries a JSON error instead of the file
                                        if (type.type == "text" && type.subtype == "plain") {
                                            // A blank body is ignored; otherwise it is parsed as
                                            // CommonResponse, and only a present error is shown.
                                            val jsonString = body.string()
                                            if (jsonString.isNotBlank()) {
                                                val errorType = object : TypeToken<CommonResponse<String, CommonError>>() {}.type
                                                // Gson throws on text that is not valid JSON for
                                                // this type, and nothing here catches that.
                                                val model: CommonResponse<String, CommonError> = Gson().fromJson(jsonString, errorType)
                                                model.error?.let { error ->
                                                    showError(error.errorMessage)
                                                }
                                            }
                                        } else {
                                            // The body is read once as bytes; the content type is
                                            // read again to fill type and subtype, with empty
                                            // strings if it is missing.
                                            val bytes = body.bytes()
                                            val type = body.contentType()?.type ?: ""
                                            val subtype = body.contentType()?.subtype ?: ""
                                            // Each download gets a random name, so repeated
                                            // downloads of the same form do not share a file name.
                                            val newFilename = UUID.randomUUID().toString()
                                            _state.value = _state.value.copy(
                                                isLoading = false,
                                                fileData = FileDataModel(
                                                    source = bytes,
                                                    type = type,
                                                    subtype = subtype,
                                                    name = newFilename
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                            is Resource.Error -> {
                                showError(R.string.error_server_is_not_responded)
                            }
                        }
                    }.launchIn(viewModelScope)
                }
            }
        }

    }
}
