/*
 * Holds the change-password form as Compose state and updates it from UI events. Field edits copy
 * the new text into the state. Submit validates all three fields, writes each error id back, and
 * only when all pass sends a Success event through a channel that the screen collects.
 * changePassword runs the use case flow and maps its Loading, Success and Error results onto
 * isLoading and an alert. Confirming or dismissing the dialog clears the alert, and
 * isBackButtonAvailable blocks going back while a request or an alert is active.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.changepassword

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
import ru.elrorel.npfalliance.android.domain.usecase.common.ChangePasswordUseCase
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateChangePasswordUseCase
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRepeatPasswordUseCase

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    private val validateChangePasswordUseCase: ValidateChangePasswordUseCase,
    private val validateRepeatPasswordUseCase: ValidateRepeatPasswordUseCase,
    private val changePasswordUseCase: ChangePasswordUseCase
) : ViewModel() {

    private val _state = mutableStateOf(ChangePasswordState())
    val state: State<ChangePasswordState> = _state

    /**
     * The default rendezvous channel suspends send until a collector takes the event, and
     * receiveAsFlow hands each event to a single collector, so a Success is consumed once rather
     * than replayed.
     */
    private val validationEventChannel = Channel<ValidationEvent>()
    val validationEvents = validationEventChannel.receiveAsFlow()

    fun onDialogConfirm() {
        // Confirming the dialog sets popBack to true only after a successful change;
        // confirming an error dialog leaves it false.
        _state.value = state.value.copy(alertVM = null, popBack = state.value.isSuccessful)
    }

    fun onDialogDismiss() {
        _state.value = state.value.copy(alertVM = null)
    }

    fun changePassword() {
        // Each call starts a new collection in viewModelScope, which is cancelled when the
        // ViewModel is cleared, so two quick calls run side by side.
        changePasswordUseCase(state.value.oldPassword, state.value.newPassword, state.value.repeatPassword).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    // A null data also fails this test and reaches the else branch, where a null
                    // error then gives the unknown-error message.
                    if (result.data?.success == true) {
                        _state.value = state.value.copy(
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_success,
                                messageId = R.string.success_password_was_changed
                            ),
                            isSuccessful = true,
                            isLoading = false
                        )
                    } else {
                        if (result.data?.error != null) {
                            // The server's own message text is shown as it is, through the String
                            // overload of showError.
                            showError(result.data.error.errorMessage)
                        } else {
                            showError(R.string.error_unknown_error)
                        }
                    }
                }
                is Resource.Loading -> {
                    // Only Loading sets isLoading; the success copy and both showError overloads
                    // set it back to false.
                    _state.value = state.value.copy(isLoading = true)
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
            }
        }.launchIn(viewModelScope)
    }

    fun onEvent(event: ChangePasswordFormEvent) {
        when (event) {
            is ChangePasswordFormEvent.OldPasswordChanged -> {
                _state.value = state.value.copy(
                    oldPassword = event.oldPassword
                )
            }
            is ChangePasswordFormEvent.NewPasswordChanged -> {
                _state.value = state.value.copy(
                    newPassword = event.newPassword
                )
            }
            is ChangePasswordFormEvent.RepeatPasswordChanged -> {
                _state.value = state.value.copy(
                    repeatPassword = event.repeatPassword
                )
            }
            is ChangePasswordFormEvent.Submit -> {
                submitData()
            }
        }
    }

    private fun submitData() {
        // The old and new passwords use the same validator and differ only in the error resource
        // it reports.
        val oldPasswordResult = validateChangePasswordUseCase.execute(state.value.oldPassword, R.string.error_check_password)
        val newPasswordResult = validateChangePasswordUseCase.execute(state.value.newPassword, R.string.error_field_new_password_is_empty)
        // The repeated password is checked against the new password currently in state, not the
        // old one.
        val repeatPasswordResult = validateRepeatPasswordUseCase.execute(state.value.repeatPassword, state.value.newPassword)

        // All three validators run before this check, so every invalid field gets its error in one
        // submit instead of stopping at the first.
        val hasError = listOf(
            oldPasswordResult,
            newPasswordResult,
            repeatPasswordResult
        ).any { !it.successful }

        // All three error ids are written, including those of passing fields, so errors from an
        // earlier submit are overwritten.
        _state.value = state.value.copy(
            oldPasswordError = oldPasswordResult.errorMessageId,
            newPasswordError = newPasswordResult.errorMessageId,
            repeatPasswordError = repeatPasswordResult.errorMessageId
        )

        if (hasError) return

        // send is a suspending call, so it needs a coroutine here.
        viewModelScope.launch {
            validationEventChannel.send(ValidationEvent.Success)
        }
    }

    /**
     * For example, back is refused while isLoading is true, and also while an error or success
     * alert is still on screen.
     */
    val isBackButtonAvailable: Boolean
        get() {
            if (state.value.isLoading) {
                return false
            }
            if (state.value.alertVM != null) {
                return false
            }
            return true
        }

    fun resetState() {
        // Clears everything, including isSuccessful and popBack, so a later visit
        // starts from an empty form.
        _state.value = ChangePasswordState()
    }

    /**
     * Used for message text that arrives at runtime; the overload below takes a string resource id
     * instead.
     */
    private fun showError(message: String) {
        _state.value = state.value.copy(
            alertVM = AlertViewModel(
                message = message,
                headerId = R.string.alert_header_error
            ),
            isLoading = false
        )
    }

    private fun showError(messageResId: Int) {
        _state.value = state.value.copy(
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_error,
                messageId = messageResId
            ),
            isLoading = false
        )
    }

    /**
     * The single object carries no data; receiving it only signals that validation passed.
     */
    sealed class ValidationEvent {
        object Success : ValidationEvent()
    }
}
