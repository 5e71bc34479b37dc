/*
 * Holds the state of a sign-up form with snils, email, phone and agreement fields, and drives its
 * dialogs through a single Compose state object. Field events store digit-only input, and a submit
 * validates all four fields and writes their errors into the state. Only a fully valid form sends
 * a one-time Success event to the UI. signUp sends the stored values through the registration use
 * case and maps each emitted result into a URL, a loading flag or an error alert, while
 * handleResult parses a JSON response string into a success or error alert. The closeRequest and
 * needToClose flags turn a confirmed alert into a request to close the screen.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import dagger.hilt.android.lifecycle.HiltViewModel

import java.lang.reflect.Type

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.rdo.common.EsiaGetUrlDro
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.usecase.authentication.RegistrationEsiaUseCase
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRequiredValueUseCase

@HiltViewModel
class SignUpEsiaViewModel @Inject constructor(
    private val validateUseCase: ValidateRequiredValueUseCase,
    private val signUpUseCase: RegistrationEsiaUseCase
): ViewModel() {

    /**
     * Every update replaces the whole value with a copy, so Compose observers see a new state
     * object each time.
     */
    private val _state: MutableState<SignUpEsiaState> = mutableStateOf(SignUpEsiaState())
    val state: State<SignUpEsiaState> = _state

    /**
     * A rendezvous channel: send suspends until a collector takes the event, and receiveAsFlow
     * hands each event to one collector only once, so it is not replayed after recomposition.
     */
    private val validationEventChannel = Channel<ValidationEvent>()

    val validationEvents: Flow<ValidationEvent> = validationEventChannel.receiveAsFlow()

    sealed class ValidationEvent {
        object Success : ValidationEvent()
    }

    /**
     * The alert is cleared and closeRequest becomes needToClose, so confirming closes the screen.
     */
    fun onDialogConfirm() {
        // closeRequest is read but not reset, so it stays true after needToClose is set.
        val closeRequest = _state.value.closeRequest
        _state.value = _state.value.copy(alertVM = null, needToClose = closeRequest)
    }

    /**
     * Also clears the closeRequest flag set by requestClose.
     */
    fun onDialogDismiss() {
        _state.value = _state.value.copy(alertVM = null, closeRequest = false)
    }

    fun onEvent(event: SignUpEsiaFormEvent) {
        when (event) {
            is SignUpEsiaFormEvent.SnilsChanged -> {
                // Input longer than the number of digit slots in the mask is ignored
                if (event.snils.length <= "###-###-### ##".count { it == '#' }) {
                    _state.value = _state.value.copy(snils = event.snils.filter { it.isDigit() })
                }
            }
            is SignUpEsiaFormEvent.EmailChanged -> {
                _state.value = _state.value.copy(email = event.email)
            }
            is SignUpEsiaFormEvent.PhoneChanged -> {
                // The same rule applies with a phone mask of 11 '#' characters. "+7 (9" is 5
                // characters long, so it passes and stores "79".
                if (event.phone.length <= "+# (###) ###-##-##".count { it == '#' }) {
                    _state.value = _state.value.copy(phone = event.phone.filter { it.isDigit() })
                }
            }
            is SignUpEsiaFormEvent.AgreementChanged -> {
                _state.value = _state.value.copy(isAgreementAgreed = event.agreed)
            }
            is SignUpEsiaFormEvent.Submit -> {
                submitData()
            }
        }
    }

    private fun submitData() {
        // The digit-only stored values are checked against the same masks that limit their length
        // in onEvent.
        val snilsResult = validateUseCase.execute(state.value.snils, "###-###-### ##")
        val emailResult = validateUseCase.execute(state.value.email, isEmail = true)
        val phoneResult = validateUseCase.execute(state.value.phone, "+# (###) ###-##-##")
        val agreementResult = validateUseCase.execute(state.value.isAgreementAgreed)

        // All four error fields are written before the early return, so each field shows its own
        // result even when another field fails.
        _state.value = _state.value.copy(
            snilsError = snilsResult.errorMessageId,
            emailError = emailResult.errorMessageId,
            phoneError = phoneResult.errorMessageId,
            isAgreementAgreedError = agreementResult.errorMessageId
        )

        // If any one of the four results is unsuccessful, no Success event is sent.
        val hasError = listOf(
            snilsResult,
            emailResult,
            phoneResult,
            agreementResult
        ).any { !it.successful }

        if (hasError) {
            return
        }

        // send can suspend until the UI collects the event, so it runs in a coroutine rather than
        // blocking this call.
        viewModelScope.launch {
            validationEventChannel.send(ValidationEvent.Success)
        }
    }

    /**
     * Builds the request from the already filtered digit strings. Nothing in this class calls it,
     * and it does not check the validation results.
     */
    fun signUp() {
        val dro: EsiaGetUrlDro.ClientObjectDro =
            EsiaGetUrlDro.ClientObjectDro(
                state.value.snils,
                state.value.phone,
                state.value.email
            )
        // Loading sets isLoading to true, and every other result sets it back to false. Each call
        // starts a new collection in viewModelScope, which is cancelled when the ViewModel is
        // cleared.
        signUpUseCase(dro).onEach { result ->
            when(result) {
                is Resource.Success -> {
                    // A non-null success wins over error. If both are null, the unknown-error
                    // alert is shown.
                    if (result.data?.success != null) {
                        _state.value = _state.value.copy(isLoading = false, esiaUrl = result.data.success)
                    } else if (result.data?.error != null) {
                        _state.value = _state.value.copy(
                            isLoading = false,
                            alertVM = AlertViewModel(
                                message = result.data.error.errorMessage,
                                headerId = R.string.error
                            )
                        )
                    } else {
                        _state.value = _state.value.copy(
                            isLoading = false,
                            alertVM = AlertViewModel(
                                headerId = R.string.error,
                                messageId = R.string.error_unknown_error
                            )
                        )
                    }
                }
                is Resource.Error -> {
                    _state.value = _state.value.copy(
                        isLoading = false,
                        alertVM = AlertViewModel(
                            headerId = R.string.error,
                            messageId = R.string.error_server_is_not_responded
                        )
                    )
                }
                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }
            }

        }.launchIn(viewModelScope)
    }

    fun resetState() {
        // Discards every field, including any shown alert, pdfUrl and the close flags.
        _state.value = SignUpEsiaState()
    }

    fun requestClose() {
        // Confirm is labelled "yes" and dismiss "no", so onDialogConfirm handles the "yes" answer.
        _state.value = _state.value.copy(alertVM = AlertViewModel(
            headerId = R.string.alert_header_close_screen,
            messageId = R.string.alert_message_close_screen,
            isCancellable = true,
            noId = R.string.no,
            yesId = R.string.yes),
            closeRequest = true
        )
    }

    fun showAgreement() {
        // A non-null pdfUrl asks the UI to show the agreement, and resetAgreementName clears it
        // again.
        _state.value = _state.value.copy(pdfUrl = Constants.pdRegistrationAgreement)
    }

    fun resetAgreementName() {
        _state.value = _state.value.copy(pdfUrl = null)
    }

    fun enableLoadingView(value: Boolean) {
        _state.value = _state.value.copy(isLoading = value)
    }

    fun handleResult(response: String) {
        // The anonymous TypeToken subclass keeps the generic arguments at runtime, so Gson can
        // build CommonResponse with Boolean and CommonError.
        val typeIndividual: Type = object: TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
        val result: CommonResponse<Boolean, CommonError>? = try {
            // Malformed JSON is caught and becomes null, which falls through to the unknown-error
            // alert.
            Gson().fromJson<CommonResponse<Boolean, CommonError>>(response, typeIndividual)
        } catch (e: JsonParseException) {
            null
        }

        // closeRequest is set with the success alert, so onDialogConfirm turns it into needToClose
        // and confirming the alert closes the screen.
        if (result?.success != null) {
            _state.value = _state.value.copy(
                isLoading = false,
                alertVM = AlertViewModel(headerId = R.string.alert_header_success, messageId = R.string.success_registration_was_completed),
                closeRequest = true
            )
        } else if (result?.error != null) {
            // The server's own message text is shown, with a generic error header.
            _state.value = _state.value.copy(isLoading = false, alertVM = AlertViewModel(message = result.error.errorMessage, headerId = R.string.error))
        } else {
            _state.value = _state.value.copy(isLoading = false, alertVM = AlertViewModel(headerId = R.string.error, messageId = R.string.error_unknown_error))
        }
    }

    fun isCloseButtonAvailable(): Boolean {
        // The close button is unavailable while loading and while any alert, including the close
        // confirmation, is on screen.
        return !state.value.isLoading && state.value.alertVM == null
    }
}
