/*
 * Runs a multi-page sign-up form whose whole screen state is one Compose-observed SignUpState,
 * replaced through copy on every change. Field events store raw digit strings for masked inputs.
 * Each submit event validates one page's fields and either shows their errors or advances
 * currentPage. Passing the contacts page sends a one-shot Success event through a channel instead
 * of changing state. signUp builds the registration payload from the stored fields and turns the
 * use case's Resource stream into the loading flag and an alert. Alerts and closeRequest work
 * together so that confirming the close prompt or the success alert sets needToClose.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.rdo.DocumentExRdo
import ru.elrorel.npfalliance.android.data.rdo.authentication.RegistrationRdo
import ru.elrorel.npfalliance.android.domain.usecase.authentication.RegistrationDocumentUseCase
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRequiredValueUseCase
import ru.elrorel.npfalliance.android.extension.applyMask
import ru.elrorel.npfalliance.android.extension.getDigits

/**
 * Both use cases arrive through Hilt injection, and the class keeps no state besides the state
 * holder and the event channel.
 */
@HiltViewModel
class SignUpViewModel @Inject constructor(
    private val validateUseCase: ValidateRequiredValueUseCase,
    private val signUpUseCase: RegistrationDocumentUseCase,
) : ViewModel() {

    /**
     * Only this class writes the mutable holder, while the UI reads it through the read-only
     * State, so every change must go through a full copy assignment to be seen.
     */
    private val _state = mutableStateOf(SignUpState())
    val state: State<SignUpState> = _state

    /**
     * A Channel built with no arguments is a rendezvous channel, and receiveAsFlow hands each sent
     * event to a single collector, so a Success event is consumed once rather than replayed like
     * state.
     */
    private val validationEventChannel = Channel<ValidationEvent>()
    val validationEvents = validationEventChannel.receiveAsFlow()

    /**
     * Success is the only event, and it is sent solely by submitContactsData after all three
     * contact checks pass.
     */
    sealed class ValidationEvent {
        object Success : ValidationEvent()
    }

    fun onDialogConfirm() {
        // needToClose takes the closeRequest flag. Confirming the prompt from requestClose
        // therefore ends the screen.
        val startCloseScreen = _state.value.closeRequest
        // signUp's success branch also sets closeRequest, so confirming the success alert ends the
        // screen the same way the close prompt does.
        _state.value = _state.value.copy(
            alertVM = null,
            needToClose = startCloseScreen
        )
    }

    /**
     * Clearing closeRequest here means a later confirm of an error alert, which never sets
     * closeRequest, does not close the screen after a cancelled close prompt.
     */
    fun onDialogDismiss() {
        _state.value = _state.value.copy(
            alertVM = null,
            closeRequest = false
        )
    }

    fun requestClose() {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                isCancellable = true,
                headerId = R.string.alert_header_close_screen,
                messageId = R.string.alert_message_close_screen,
                noId = R.string.no,
                yesId = R.string.yes
            ),
            closeRequest = true
        )
    }

    /**
     * Masked fields are held as bare digits, so the masks are applied again here for the dates and
     * subdivision code. documentNumber "1234567890" yields series "1234" and number "567890". With
     * only 8 digits, "12345678", take(4) and takeLast(6) overlap, giving "1234" and "345678".
     */
    fun signUp() {
        val passport = DocumentExRdo(
            series = state.value.documentNumber.getDigits().take(4), // первые 4 цифры - серия документа
            number = state.value.documentNumber.getDigits().takeLast(6), // последние 6 цифр - номер документа
            date = state.value.documentDate.applyMask("##.##.####"),
            issue = state.value.documentIssuer,
            subdiv = state.value.documentSubdiv.applyMask("###-###")
        )

        // Unlike birthdate, snils and phone are passed as the stored digit strings with no mask
        // applied.
        val registration = RegistrationRdo(
            lastName = state.value.lastName,
            firstName = state.value.firstName,
            secondName = state.value.secondName,
            birthdate = state.value.birthday.applyMask("##.##.####"),
            snils = state.value.snils,
            document = passport,
            phone = state.value.phone,
            email = state.value.email
        )

        // Each call starts a new collection in viewModelScope, which is cancelled when the
        // ViewModel is cleared. Every emission replaces the state according to its Resource type.
        signUpUseCase.invoke(registration).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    val commonResponse = result.data
                    // Success requires both the response and its success field to be non-null. The
                    // value of success is not otherwise inspected.
                    val signupResult = commonResponse?.success

                    if (commonResponse != null && signupResult != null) {
                        // Успешная регистрация
                        _state.value = state.value.copy(
                            isLoading = false,
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_success,
                                messageId = R.string.success_registration_was_completed
                            ),
                            closeRequest = true
                        )
                    } else {
                        // When data arrived but without success, a non-null error object supplies
                        // a literal message string. When the error object is also null, the
                        // generic unknown-error resource is shown instead.
                        val err = commonResponse?.error

                        if(err != null){
                            _state.value = state.value.copy(
                                isLoading = false,
                                alertVM = AlertViewModel(
                                    message = err.errorMessage,
                                    headerId = R.string.error
                                )
                            )
                        } else {
                            // Неизвестная ошибка
                            _state.value = state.value.copy(
                                isLoading = false,
                                alertVM = AlertViewModel(
                                    headerId = R.string.error,
                                    messageId = R.string.error_unknown_error
                                )
                            )
                        }
                    }
                }
                is Resource.Loading -> {
                    // Loading only raises isLoading and leaves any current alert in place.
                    // isCloseButtonAvailable reads this flag to hide the close button.
                    _state.value = state.value.copy(
                        isLoading = true
                    )
                }
                is Resource.Error -> {
                    // Неизвестная ошибка
                    _state.value = state.value.copy(
                        isLoading = false,
                        alertVM = AlertViewModel(
                            headerId = R.string.error,
                            messageId = R.string.error_unknown_error
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    fun onEvent(
        event: SignUpFormEvent
    ){
        when(event){
            is SignUpFormEvent.LastNameChanged -> {
                _state.value = state.value.copy(
                    lastName = event.lastName
                )
            }

            is SignUpFormEvent.FirstNameChanged -> {
                _state.value = state.value.copy(
                    firstName = event.firstName
                )
            }
            is SignUpFormEvent.SecondNameChanged -> {
                _state.value = state.value.copy(
                    secondName = event.secondName
                )
            }
            is SignUpFormEvent.BirthdayChanged -> {
                // The limit is the count of '#' in the mask, 8 here. It is checked on the raw
                // input before non-digits are filtered out, so typed separators count toward it. A
                // longer input such as "12.03.1990", which has 10 characters, is dropped entirely
                // and the state stays as it was.
                val targetDigitCount = "##.##.####".count{ it == '#' }
                if(event.birthday.length <= targetDigitCount){
                    _state.value = state.value.copy(
                        birthday = event.birthday.filter { it.isDigit() }
                    )
                }
            }
            is SignUpFormEvent.SnilsChanged -> {
                // The SNILS mask has 11 '#', so at most 11 characters are accepted before
                // filtering.
                val targetDigitCount = "###-###-### ##".count{ it == '#' }
                if(event.snils.length <= targetDigitCount){
                    _state.value = state.value.copy(
                        snils = event.snils.filter { it.isDigit() }
                    )
                }
            }
            is SignUpFormEvent.SubmitPersonalDataPage -> {
                submitPersonalPageData()
            }
            is SignUpFormEvent.DocumentNumberChanged -> {
                // The passport mask has 10 '#', matching the 4-digit series and 6-digit number
                // that signUp later splits out.
                val targetDigitCount = "#### ######".count{ it == '#' }
                if(event.documentNumber.length <= targetDigitCount){
                    _state.value = state.value.copy(
                        documentNumber = event.documentNumber.filter { it.isDigit() }
                    )
                }
            }
            is SignUpFormEvent.DocumentIssuerChanged -> {
                _state.value = state.value.copy(
                    documentIssuer = event.documentIssuer
                )
            }
            is SignUpFormEvent.DocumentSubdivChanged -> {
                // The subdivision mask has 6 '#', and signUp reapplies it as "###-###".
                val targetDigitCount = "###-###".count{ it == '#' }
                if(event.documentSubdiv.length <= targetDigitCount){
                    _state.value = state.value.copy(
                        documentSubdiv = event.documentSubdiv.filter { it.isDigit() }
                    )
                }
            }
            is SignUpFormEvent.DocumentDateChanged -> {
                val targetDigitCount = "##.##.####".count{ it == '#' }
                if(event.documentDate.length <= targetDigitCount){
                    _state.value = state.value.copy(
                        documentDate = event.documentDate.filter { it.isDigit() }
                    )
                }
            }
            is SignUpFormEvent.SubmitDocumentPage -> {
                submitDocumentData()
            }
            is SignUpFormEvent.EmailChanged -> {
                _state.value = state.value.copy(
                    email = event.email
                )
            }
            is SignUpFormEvent.PhoneChanged -> {
                // The phone mask has 11 '#', so an input of up to 11 characters is kept as digits
                // only.
                val targetDigitCount = "+# (###) ###-##-##".count{ it == '#' }
                if(event.phone.length <= targetDigitCount){
                    _state.value = state.value.copy(
                        phone = event.phone.filter { it.isDigit() }
                    )
                }
            }
            is SignUpFormEvent.AgreementChanged -> {
                _state.value = state.value.copy(
                    isAgreementAgreed = event.agreed
                )
            }
            is SignUpFormEvent.SubmitContatcsPage -> {
                submitContactsData()
            }
        }
    }

    /**
     * All five fields are validated before any check, so every error on the page appears at once
     * rather than only the first one.
     */
    private fun submitPersonalPageData(){
        val lastNameResult = validateUseCase.execute(state.value.lastName)
        val firstNameResult = validateUseCase.execute(state.value.firstName)
        val secondNameResult = validateUseCase.execute(state.value.secondName)
        val birthdayResult = validateUseCase.execute(state.value.birthday, "##.##.####")
        val snilsResult = validateUseCase.execute(state.value.snils, "###-###-### ##")
        val hasError = listOf(
            lastNameResult,
            firstNameResult,
            secondNameResult,
            birthdayResult,
            snilsResult
        ).any { !it.successful }

        // Each error field is overwritten with whatever id its result carries, replacing the ids
        // from any earlier submit.
        _state.value = state.value.copy(
            lastNameError = lastNameResult.errorMessageId,
            firstNameError = firstNameResult.errorMessageId,
            secondNameError = secondNameResult.errorMessageId,
            birthdayError = birthdayResult.errorMessageId,
            snilsError = snilsResult.errorMessageId
        )

        // On any error the page stays put and isNextPage is left unchanged.
        if(hasError) {
            return;
        }

        // The page number is only incremented here, with no upper bound. isNextPage records that
        // the move was forward, and goToPreviousPage clears it.
        val nextPage = _state.value.currentPage + 1
        _state.value = state.value.copy(
            currentPage = nextPage,
            isNextPage = true
        )
    }

    private fun submitDocumentData(){
        // Masked fields pass their mask to the validator together with the digit string. The
        // issuer is checked as a plain required value.
        val documentNumberResult = validateUseCase.execute(state.value.documentNumber, "#### ######")
        val documentIssuerResult = validateUseCase.execute(state.value.documentIssuer)
        val documentSubdivResult = validateUseCase.execute(state.value.documentSubdiv, "###-###")
        val documentDateResult = validateUseCase.execute(state.value.documentDate, "##.##.####")

        val hasError = listOf(
            documentNumberResult,
            documentIssuerResult,
            documentSubdivResult,
            documentDateResult
        ).any { !it.successful }

        _state.value = state.value.copy(
            documentNumberError = documentNumberResult.errorMessageId,
            documentIssuerError = documentIssuerResult.errorMessageId,
            documentSubdivError = documentSubdivResult.errorMessageId,
            documentDateError = documentDateResult.errorMessageId
        )
        if(hasError) {
            return;
        }

        val nextPage = _state.value.currentPage + 1
        _state.value = state.value.copy(
            currentPage = nextPage,
            isNextPage = true
        )
    }

    private fun submitContactsData(){
        // Email is checked through the isEmail flag rather than a mask.
        val emailResult = validateUseCase.execute(state.value.email, isEmail = true)
        val phoneResult = validateUseCase.execute(state.value.phone, "+# (###) ###-##-##")
        // Agreement is validated through the Boolean overload. Its failure fills
        // isAgreementAgreedError.
        val agreementResult = validateUseCase.execute(state.value.isAgreementAgreed)

        val hasError = listOf(
            emailResult,
            phoneResult,
            agreementResult
        ).any { !it.successful }

        _state.value = state.value.copy(
            emailError = emailResult.errorMessageId,
            phoneError = phoneResult.errorMessageId,
            isAgreementAgreedError = agreementResult.errorMessageId
        )
        if(hasError) {
            return;
        }

        // On a rendezvous channel, send suspends until a collector receives, so it runs in a
        // coroutine. If nothing collects, it stays suspended until viewModelScope is cancelled.
        viewModelScope.launch {
            validationEventChannel.send(ValidationEvent.Success)
        }
    }

    /**
     * Returns true when already on page 1 or below, leaving back handling to the caller. Otherwise
     * it steps back one page, clears isNextPage and returns false.
     */
    fun goToPreviousPage(): Boolean {
        // Page 1 is treated as the first page, so a value of 1 or less makes the caller handle
        // back navigation.
        val lastPage = _state.value.currentPage
        if(lastPage > 1){
            _state.value = state.value.copy(
                currentPage = lastPage - 1,
                isNextPage = false
            )
            return false
        } else {
            return true
        }
    }

    fun isCloseButtonAvailable(): Boolean {
        // The close button is hidden while a request is loading or while any alert, including the
        // close prompt itself, is on screen.
        if(_state.value.isLoading){
            return false
        }

        if(_state.value.alertVM != null){
            return false
        }

        return true
    }

    fun showAgreement() {
        // Setting pdfUrl tells the UI to open the agreement document. resetAgreementName sets it
        // back to null so the same document can be opened again later.
        _state.value = state.value.copy(
            pdfUrl = Constants.pdRegistrationAgreement
        )
    }

    fun resetAgreementName() {
        _state.value = state.value.copy(
            pdfUrl = null
        )
    }

    fun resetState() {
        // A fresh SignUpState drops every field, error, page number and alert. The event channel
        // and any running signUp collection are left untouched.
        _state.value = SignUpState()
    }
}
