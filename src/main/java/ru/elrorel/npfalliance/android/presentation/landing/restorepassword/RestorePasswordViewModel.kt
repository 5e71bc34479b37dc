/*
 * Holds the restore-password form state for a Compose screen and drives it. Field edits go through
 * onEvent into the observable state. Submit validates both inputs against their masks and, if both
 * pass, emits a Success event on a channel. restorePassword collects the use case's Resource flow,
 * toggles isLoading and puts the outcome into alertVM, which the dialog callbacks clear.
 * isCloseButtonAvailable and resetState read and reset that same single state object.
 */
package ru.elrorel.npfalliance.android.presentation.landing.restorepassword

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.usecase.authentication.RestorePasswordUseCase
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRequiredValueUseCase
import javax.inject.Inject

class RestorePasswordViewModel @Inject constructor(
    private val validateUseCase: ValidateRequiredValueUseCase,
    private val restorePasswordUseCase: RestorePasswordUseCase,
) : ViewModel() {

    /**
     * Every update replaces the whole immutable state through copy, so Compose readers of state
     * see each change as a new value.
     */
    private val _state = mutableStateOf(RestorePasswordState())
    val state: State<RestorePasswordState> = _state

    /**
     * With no capacity given, send suspends until validationEvents is collected, and each event
     * reaches only one collector.
     */
    private val validationEventChannel = Channel<ValidationEvent>()
    val validationEvents = validationEventChannel.receiveAsFlow()

    fun onDialogConfirm() {
        val restoredSuccessful = _state.value.restoredSuccessful
        val current = _state.value
        // Closes the alert and passes the success flag on to the last state field
        _state.value = current.copy(
            null,
            current.snils,
            current.snilsError,
            current.phone,
            current.phoneError,
            false,
            false,
            restoredSuccessful,
        )
    }

    fun onDialogDismiss() {
        _state.value = _state.value.copy(alertVM = null)
    }

    fun onEvent(event: RestorePasswordFormEvent) {
        when (event) {
            is RestorePasswordFormEvent.SnilsChanged -> {
                // Input may not be longer than the number of digit slots in the mask
                if (event.snils.length <= "###-###-### ##".count { it == '#' }) {
                    // The mask has 11 '#' slots, and the length is checked on the raw text before
                    // non-digits are stripped. For example, "123-456-789" (11 chars) is stored as
                    // "123456789", while any 12-character input is dropped and the state stays
                    // unchanged.
                    _state.value = _state.value.copy(snils = event.snils.filter { it.isDigit() })
                }
            }
            is RestorePasswordFormEvent.PhoneChanged -> {
                // The phone mask also has 11 slots (1+3+3+2+2), with the same raw-length check
                // before the digits are filtered.
                if (event.phone.length <= "+# (###) ###-##-##".count { it == '#' }) {
                    _state.value = _state.value.copy(phone = event.phone.filter { it.isDigit() })
                }
            }
            is RestorePasswordFormEvent.Submit -> {
                submitData()
            }
        }
    }

    private fun submitData() {
        // Both fields are validated before the check, so one submit can set both error messages at
        // once.
        val snilsResult = validateUseCase.execute(_state.value.snils, "###-###-### ##")
        val phoneResult = validateUseCase.execute(_state.value.phone, "+# (###) ###-##-##")

        val hasError = listOf(
            snilsResult,
            phoneResult,
        ).any { !it.successful }

        if (hasError) {
            _state.value = _state.value.copy(
                snilsError = snilsResult.errorMessageId,
                phoneError = phoneResult.errorMessageId
            )
            // Returning here keeps the Success event from being sent while any field fails.
            return
        }

        // send is suspending, so it runs in viewModelScope. This only signals success; the request
        // itself is started by restorePassword.
        viewModelScope.launch {
            validationEventChannel.send(ValidationEvent.Success)
        }
    }

    fun restorePassword() {
        // Each call starts a new collection in viewModelScope, which is cancelled together with
        // the ViewModel.
        restorePasswordUseCase.invoke(_state.value.snils, _state.value.phone).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    // success is checked before error, so a response carrying both is shown as a
                    // success.
                    if (result.data?.success != null) {
                        _state.value = _state.value.copy(
                            isLoading = false,
                            restoredSuccessful = true,
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_success,
                                messageId = R.string.success_password_was_restored
                            )
                        )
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
                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }
                is Resource.Error -> {
                    // A failed Resource shows the generic unknown-error message; the Resource's
                    // own error content is not used.
                    _state.value = _state.value.copy(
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

    fun isCloseButtonAvailable(): Boolean {
        // Closing is blocked while a request is running or while an alert is on screen.
        return !_state.value.isLoading && _state.value.alertVM == null
    }

    fun resetState() {
        // Replaces everything with defaults, including inputs, errors, the loading flag and the
        // alert.
        _state.value = RestorePasswordState()
    }

    sealed class ValidationEvent {
        object Success : ValidationEvent()
    }
}
