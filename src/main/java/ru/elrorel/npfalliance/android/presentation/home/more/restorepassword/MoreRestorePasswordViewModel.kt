/*
 * Drives the restore-password form. Field edits arrive through onEvent and are stored as
 * digit-only strings. Submit validates both fields and emits a Success event through a channel
 * only if both pass. restorePassword sends the stored SNILS and phone to the use case and maps
 * each emitted Resource into loading, alert and success flags. Dialog callbacks clear the alert,
 * and confirming after a successful restore raises isReadyToPop.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.restorepassword

import androidx.annotation.StringRes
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
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.domain.usecase.authentication.RestorePasswordUseCase
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidatePhoneUseCase
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateSnilsUseCase

@HiltViewModel
class MoreRestorePasswordViewModel @Inject constructor(
    private val validateSnilsUseCase: ValidateSnilsUseCase,
    private val validatePhoneUseCase: ValidatePhoneUseCase,
    private val restorePasswordUseCase: RestorePasswordUseCase,
) : ViewModel() {

    /**
     * The UI reads it only through the read-only State below, so each change goes through copies
     * made in this class.
     */
    private val _state = mutableStateOf(MoreRestorePasswordState())
    val state: State<MoreRestorePasswordState> = _state

    /**
     * A default Channel has no buffer, so send suspends until a collector takes the event, and
     * receiveAsFlow hands each event to one collector.
     */
    private val validationEventChannel = Channel<ValidationEvent>()
    val validationEvents = validationEventChannel.receiveAsFlow()

    fun onDialogConfirm() {
        // isReadyToPop copies restoredSuccessful, so confirming the success alert tells the screen
        // to close, while confirming an error alert leaves it false.
        _state.value = _state.value.copy(
            isReadyToPop = _state.value.restoredSuccessful,
            alertVM = null,
        )
    }

    fun onDialogDismiss() {
        _state.value = _state.value.copy(alertVM = null)
    }

    fun restorePassword() {
        // Each call starts a new collection in viewModelScope with the SNILS and phone currently
        // held in state.
        restorePasswordUseCase(
            snils = state.value.snils,
            phone = state.value.phone
        ).onEach { resource ->
            when (resource) {
                is Resource.Success -> {
                    // If data or its success flag is missing, the server's error text is shown
                    // when present, otherwise a generic unknown-response message.
                    val success = resource.data?.success
                    // For example, success=false gives header R.string.error, message
                    // error_unknown_error and restoredSuccessful false, so a later confirm will
                    // not pop.
                    if (resource.data != null && success != null) {
                        _state.value = _state.value.copy(
                            isLoading = false,
                            alertVM = AlertViewModel(
                                headerId = if (success) {
                                    R.string.alert_header_success
                                } else {
                                    R.string.error
                                },
                                messageId = if (success) {
                                    R.string.success_password_was_restored
                                } else {
                                    R.string.error_unknown_error
                                }
                            ),
                            restoredSuccessful = success,
                        )
                    } else resource.data?.error?.errorMessage?.let { errorMessage ->
                        showError(errorMessage)
                    } ?: showError(R.string.error_unknown_response)
                }
                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }
                is Resource.Error -> {
                    // The error's own content is ignored, so every failure shows the same
                    // server-not-responded message.
                    showError(R.string.error_server_is_not_responded)
                }
            }
        }.launchIn(viewModelScope)
    }

    fun onEvent(event: MoreRestorePasswordFormEvent) {
        when (event) {
            is MoreRestorePasswordFormEvent.SnilsChanged -> {
                // Counts the '#' placeholders: 3+3+3+2 allows 11 characters.
                val symbolsLimit = "###-###-### ##".toCharArray()
                    .count { it == '#' }
                // Length is checked on the raw input before non-digits are stripped, so a
                // 12-character string is dropped whole and the previous value stays.
                if (event.snils.length <= symbolsLimit) _state.value =
                    _state.value.copy(snils = event.snils.filter { it.isDigit() })
            }
            is MoreRestorePasswordFormEvent.PhoneChanged -> {
                // 1+3+3+2+2 placeholders also allow 11 characters.
                val symbolsLimit = "+# (###) ###-##-##".toCharArray()
                    .count { it == '#' }
                if (event.phone.length <= symbolsLimit) _state.value =
                    _state.value.copy(phone = event.phone.filter { it.isDigit() })
            }
            is MoreRestorePasswordFormEvent.Submit -> {
                submitData()
            }
        }
    }

    private fun submitData() {
        val snilsResult = validateSnilsUseCase.execute(state.value.snils)
        val phoneResult = validatePhoneUseCase.execute(state.value.phone)

        // On the first failure, both error fields take their own result's errorMessageId, and the
        // method returns without emitting an event.
        listOf(snilsResult, phoneResult).forEach { result ->
            if (!result.successful) {
                _state.value = _state.value.copy(
                    snilsError = snilsResult.errorMessageId,
                    phoneError = phoneResult.errorMessageId,
                )
                return
            }
        }

        // send may suspend until the event is collected, so it runs in a coroutine rather than
        // blocking the caller.
        viewModelScope.launch {
            validationEventChannel.send(ValidationEvent.Success)
        }
    }

    sealed class ValidationEvent {
        object Success : ValidationEvent()
    }

    fun isBackButtonAvailable(): Boolean {
        // Back is blocked while a request is running or any alert is on screen.
        return !state.value.isLoading && state.value.alertVM == null
    }

    fun resetState() {
        // Restores every default, which also clears restoredSuccessful and isReadyToPop.
        _state.value = MoreRestorePasswordState()
    }

    /**
     * Both overloads clear isLoading so the alert replaces the spinner; this one shows text taken
     * from the response, the other shows a string resource.
     */
    private fun showError(message: String) {
        _state.value = _state.value.copy(
            isLoading = false,
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_error,
                message = message
            )
        )
    }

    private fun showError(@StringRes messageId: Int) {
        _state.value = _state.value.copy(
            isLoading = false,
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_error,
                messageId = messageId,
            )
        )
    }
}
