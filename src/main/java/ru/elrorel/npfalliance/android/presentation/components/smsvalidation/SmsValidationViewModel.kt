/*
 * Runs an SMS-code confirmation screen over one observable state. initialize stores an operation
 * id and a validation type, sets a downloadable document for some types and asks for a code;
 * checkSms later verifies what the user typed. PENSION and CONFIRM_PENSION go through the
 * RequestNonStatePension use cases, and every other type goes through the generic ones keyed by
 * its petitionType. Each use case returns a flow of Resource values collected in viewModelScope:
 * Loading raises isLoading, and every finished branch lowers it while showing a result or error
 * alert. The dialog handlers turn the isSuccessful and isAskingClose flags into needToExit and
 * isReadyToClose for the screen to act on.
 */
package ru.elrorel.npfalliance.android.presentation.components.smsvalidation

import androidx.annotation.StringRes
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.enums.SmsValidationType
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.common.ClaimDocumentModel
import ru.elrorel.npfalliance.android.data.model.common.FileDataModel
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.usecase.common.GetFileUseCase
import ru.elrorel.npfalliance.android.domain.usecase.smsvalidation.CheckSmsUseCase
import ru.elrorel.npfalliance.android.domain.usecase.smsvalidation.GenerateSmsUseCase
import ru.elrorel.npfalliance.android.domain.usecase.smsvalidation.RequestNonStatePensionCheckSmsUseCase
import ru.elrorel.npfalliance.android.domain.usecase.smsvalidation.RequestNonStatePensionGenerateSmsUseCase

/**
 * All members mutate _state on the main coroutine context of viewModelScope, so each flow branch
 * replaces the state wholesale with a copy of the latest value.
 */
@HiltViewModel
class SmsValidationViewModel @Inject constructor(
    private val requestNonStatePensionGenerateSmsUseCase: RequestNonStatePensionGenerateSmsUseCase,
    private val requestNonStatePensionCheckSmsUseCase: RequestNonStatePensionCheckSmsUseCase,
    private val generateSmsUseCase: GenerateSmsUseCase,
    private val checkSmsUseCase: CheckSmsUseCase,
    private val getFileUseCase: GetFileUseCase
) : ViewModel() {

    /**
     * Single source of truth for the screen; every write is a copy of the current value, so fields
     * a branch does not name keep their earlier values.
     */
    private val _state = mutableStateOf(SmsValidationState())
    val state: State<SmsValidationState> = _state

    /**
     * Null until initialize; every network method is wrapped in operationId?.let, so calls made
     * before initialize do nothing and show neither a spinner nor an alert.
     */
    private var operationId: String? = null
    /**
     * Null until initialize; generateSms and checkSms test it first, and successAlertVM reads its
     * successMessageId for the success text.
     */
    private var validationType: SmsValidationType? = null

    fun onDialogConfirm() {
        // Confirming turns into a close request only when the open alert is the close prompt,
        // since isReadyToClose copies isAskingClose; after the success alert needToExit ends the
        // flow; confirming any other alert just clears it.
        _state.value = _state.value.copy(
            alertViewModel = null,
            isSuccessful = false,
            needToExit = _state.value.isSuccessful,
            isAskingClose = false,
            isReadyToClose = _state.value.isAskingClose
        )
    }

    fun onDialogDismiss() {
        // Dismissing never requests a close, whichever alert was open; a dismissed success alert
        // still ends the flow.
        _state.value = _state.value.copy(
            alertViewModel = null,
            isSuccessful = false,
            needToExit = _state.value.isSuccessful,
            isAskingClose = false,
            isReadyToClose = false
        )
    }

    /**
     * Only sets the flag to true; resetState is the one place in this class that sets it back to
     * false.
     */
    fun showNewSmsButton() {
        _state.value = _state.value.copy(isNewSmsAvailable = true)
    }

    /**
     * Clears every transient flag and the alert, but leaves documents and fileData as they are, so
     * a downloaded file or document list survives a reset.
     */
    fun resetState() {
        _state.value = _state.value.copy(
            isLoading = false,
            alertViewModel = null,
            isSuccessful = false,
            isNewSmsAvailable = false,
            needToExit = false,
            isAskingClose = false,
            isReadyToClose = false
        )
    }

    /**
     * The fields must be set before the two calls below, because both read them; calling
     * initialize again replaces them and requests another code.
     */
    fun initialize(operationId: String, validationType: SmsValidationType) {
        this.operationId = operationId
        this.validationType = validationType

        generateDocumentsList()

        generateSms()
    }

    /**
     * Only REQUISITES and PERSONAL_DATA get a document entry; for any other type documents is left
     * untouched, so a list from an earlier initialize would remain.
     */
    private fun generateDocumentsList() {
        when (validationType) {
            SmsValidationType.REQUISITES -> {
                _state.value = _state.value.copy(
                    documents = mutableListOf(
                        ClaimDocumentModel(
                            "PET_CBR_FULL",
                            "Скачать заявление"
                        )
                    )
                )
            }
            SmsValidationType.PERSONAL_DATA -> {
                _state.value = _state.value.copy(
                    documents = mutableListOf(
                        ClaimDocumentModel(
                            "FORM_FULL",
                            "Образец анкеты"
                        )
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Public so the screen can request a fresh code, for example after showNewSmsButton; PENSION
     * routes to requestNonStatePensionGenerateSms, while REQUISITES routes to
     * generateSms(REQUISITES.petitionType).
     */
    fun generateSms() {
        validationType?.let {
            when (it) {
                SmsValidationType.PENSION, SmsValidationType.CONFIRM_PENSION -> {
                    requestNonStatePensionGenerateSms()
                }
                else -> {
                    generateSms(it.petitionType)
                }
            }
        }
    }

    /**
     * errorHandler runs on every failure path and never on success, letting the caller react to a
     * rejected or failed check.
     */
    fun checkSms(code: String, errorHandler: () -> Unit) {
        validationType?.let {
            when (it) {
                SmsValidationType.PENSION, SmsValidationType.CONFIRM_PENSION -> {
                    requestNonStatePensionCheckSms(code, errorHandler)
                }
                else -> {
                    checkSms(code, it.petitionType, errorHandler)
                }
            }
        }
    }

    /**
     * A Success whose data.success is set only lowers the spinner and shows no alert; a server
     * error message is shown as is, and a body with neither field, or no body, shows the unknown
     * error.
     */
    private fun requestNonStatePensionGenerateSms() {
        operationId?.let {
            requestNonStatePensionGenerateSmsUseCase(it).onEach { result ->
                when (result) {
                    is Resource.Error -> {
                        // errorAlertVM also lowers isLoading, so the spinner raised by Loading
                        // always ends in one of the branches.
                        errorAlertVM(R.string.error_server_is_not_responded)
                    }
                    is Resource.Loading -> {
                        _state.value = _state.value.copy(isLoading = true)
                    }
                    is Resource.Success -> {
                        result.data?.let { data ->
                            if (data.success != null) {
                                _state.value = _state.value.copy(isLoading = false)
                            } else if (data.error != null) {
                                errorAlertVM(data.error.errorMessage)
                            } else {
                                errorAlertVM(R.string.error_unknown_error)
                            }
                        } ?: run {
                            errorAlertVM(R.string.error_unknown_error)
                        }
                    }
                }
            }.launchIn(viewModelScope)

        }
    }

    /**
     * Same result handling as the generate call, except that success opens the success alert and
     * every failure also invokes errorHandler.
     */
    private fun requestNonStatePensionCheckSms(code: String, errorHandler: () -> Unit) {
        operationId?.let {
            requestNonStatePensionCheckSmsUseCase(it, code).onEach { result ->
                when (result) {
                    is Resource.Error -> {
                        errorAlertVM(R.string.error_server_is_not_responded)
                        // On a transport error the alert is set before errorHandler runs; on the
                        // Success failure paths below the order is reversed.
                        errorHandler()
                    }
                    is Resource.Loading -> {
                        _state.value = _state.value.copy(isLoading = true)
                    }
                    is Resource.Success -> {
                        result.data?.let { data ->
                            if (data.success != null) {
                                successAlertVM()
                            } else {
                                // Reached when the server answered but did not confirm the code,
                                // whether or not it sent an error message.
                                errorHandler()
                                if (data.error != null) {
                                    errorAlertVM(data.error.errorMessage)
                                } else {
                                    errorAlertVM(R.string.error_unknown_error)
                                }
                            }
                        } ?: run {
                            errorHandler()
                            errorAlertVM(R.string.error_unknown_error)
                        }
                    }
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Overload for a local string resource, used when there is no server message to show.
     */
    private fun errorAlertVM(@StringRes id: Int) {
        _state.value = _state.value.copy(
            isLoading = false,
            alertViewModel = AlertViewModel(
                headerId = R.string.alert_header_error,
                messageId = id
            )
        )
    }

    /**
     * Overload for server-supplied text; a null message still produces an error alert with only
     * the header.
     */
    private fun errorAlertVM(message: String?) {
        _state.value = _state.value.copy(
            isLoading = false,
            alertViewModel = AlertViewModel(
                message = message,
                headerId = R.string.alert_header_error
            )
        )
    }

    /**
     * Setting isSuccessful is what makes onDialogConfirm or onDialogDismiss set needToExit once
     * this alert is closed; messageId is null if validationType is null.
     */
    private fun successAlertVM() {
        _state.value = _state.value.copy(
            isLoading = false,
            alertViewModel = AlertViewModel(
                headerId = R.string.alert_header_success,
                messageId = validationType?.successMessageId
            ),
            isSuccessful = true
        )
    }

    /**
     * isLoading is not touched, so a running request keeps its spinner; onDialogConfirm turns
     * isAskingClose into isReadyToClose, while onDialogDismiss drops it.
     */
    fun showCloseAlert() {
        _state.value = _state.value.copy(
            alertViewModel = AlertViewModel(
                headerId = R.string.alert_attention_title,
                messageId = R.string.alert_attention_message,
                isCancellable = true,
                noId = R.string.no,
                yesId = R.string.yes
            ),
            isAskingClose = true
        )
    }

    /**
     * Downloads a document by its code for the current operation and either publishes its bytes as
     * fileData or shows the error it carried; does nothing before initialize.
     */
    fun getPrintForm(code: String) {
        operationId?.let {
            getFileUseCase(it, code, "N").onEach { result ->
                when (result) {
                    is Resource.Error -> {
                        errorAlertVM(R.string.error_server_is_not_responded)
                    }
                    is Resource.Loading -> {
                        _state.value = _state.value.copy(isLoading = true)
                    }
                    is Resource.Success -> {
                        result.data?.let { data ->
                            data.contentType()?.let { type ->
                                // A text/plain body carries an error response instead of the file
                                if (type.type == "text" && type.subtype == "plain") {
                                    val string = data.string()

                                    // A blank body, or one that carries no error, shows the unknown
                                    // error alert.
                                    if (string.isNotBlank()) {
                                        // An anonymous TypeToken subclass keeps the generic
                                        // arguments, which Gson needs to build CommonResponse<Any,
                                        // CommonError> rather than a raw map.
                                        val typeT = object : TypeToken<CommonResponse<Any, CommonError>>() {}.type

                                        // Malformed JSON is caught and becomes null, which then
                                        // falls through to the unknown error alert below.
                                        val errorData: CommonResponse<Any, CommonError>? = try {
                                            Gson().fromJson(string, typeT)
                                        } catch (e: JsonParseException) {
                                            null
                                        }

                                        // A body that parses but has no error field also ends in
                                        // the unknown error alert.
                                        errorData?.error?.let { error ->
                                            _state.value = _state.value.copy(
                                                isLoading = false,
                                                alertViewModel = AlertViewModel(
                                                    message = error.errorMessage,
                                                    headerId = R.string.alert_header_error
                                                )
                                            )
                                        } ?: run {
                                            errorAlertVM(R.string.error_unknown_error)
                                        }
                                    } else {
                                        errorAlertVM(R.string.error_unknown_error)
                                    }
                                } else {
                                    // Reading the bytes consumes the body, so it is read once
                                    // here; the random UUID gives every download a distinct name
                                    // even for the same document code.
                                    val bytes = data.bytes()
                                    // contentType() is non-null on this path, so the empty-string
                                    // fallbacks only guard the repeated calls.
                                    val contentType = data.contentType()?.type ?: ""
                                    val subtype = data.contentType()?.subtype ?: ""
                                    val fileName = UUID.randomUUID().toString()

                                    _state.value = _state.value.copy(
                                        isLoading = false,
                                        fileData = FileDataModel(
                                            source = bytes,
                                            type = contentType,
                                            subtype = subtype,
                                            name = fileName
                                        )
                                    )
                                }
                            } ?: run {
                                // With no content type the body is never read, so it is closed
                                // explicitly before the error alert is shown.
                                data.close()
                                errorAlertVM(R.string.error_unknown_error)
                            }
                        }
                    }
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Drops the held bytes from state; getPrintForm results are only ever added, never cleared,
     * apart from this call.
     */
    fun resetFileData() {
        _state.value = _state.value.copy(fileData = null)
    }

    /**
     * The return inside let leaves the whole function for UNKNOWN, so no request, spinner or alert
     * happens and the screen stays as it was.
     */
    private fun generateSms(type: PetitionType) {
        operationId?.let {
            if (type == PetitionType.UNKNOWN) return

            generateSmsUseCase(it, type).onEach { result ->
                when (result) {
                    is Resource.Error -> {
                        errorAlertVM(R.string.error_server_is_not_responded)
                    }
                    is Resource.Loading -> {
                        _state.value = _state.value.copy(isLoading = true)
                    }
                    is Resource.Success -> {
                        result.data?.let { data ->
                            if (data.success != null) {
                                _state.value = _state.value.copy(isLoading = false)
                            } else if (data.error != null) {
                                errorAlertVM(data.error.errorMessage)
                            } else {
                                errorAlertVM(R.string.error_unknown_error)
                            }
                        } ?: run {
                            errorAlertVM(R.string.error_unknown_error)
                        }
                    }
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Like generateSms(type), an UNKNOWN petition type returns early, so errorHandler is never
     * called and the typed code is silently ignored.
     */
    private fun checkSms(code: String, type: PetitionType, errorHandler: () -> Unit) {
        operationId?.let {
            if (type == PetitionType.UNKNOWN) return

            checkSmsUseCase(it, code, type).onEach { result ->
                when (result) {
                    is Resource.Error -> {
                        errorAlertVM(R.string.error_server_is_not_responded)
                        // As in the pension check, a transport error sets the alert first and then
                        // calls errorHandler.
                        errorHandler()
                    }
                    is Resource.Loading -> {
                        _state.value = _state.value.copy(isLoading = true)
                    }
                    is Resource.Success -> {
                        result.data?.let { data ->
                            if (data.success != null) {
                                successAlertVM()
                            } else {
                                // Called before the alert on a rejected code, whether the server
                                // sent an error message or not.
                                errorHandler()
                                if (data.error != null) {
                                    errorAlertVM(data.error.errorMessage)
                                } else {
                                    errorAlertVM(R.string.error_unknown_error)
                                }
                            }
                        } ?: run {
                            // A Success without data counts as a failure too, so errorHandler runs
                            // and the unknown error alert is shown.
                            errorHandler()
                            errorAlertVM(R.string.error_unknown_error)
                        }
                    }
                }
            }.launchIn(viewModelScope)
        }
    }
}
