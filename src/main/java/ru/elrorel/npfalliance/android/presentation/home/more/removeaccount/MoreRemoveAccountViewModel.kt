/*
 * Runs account removal as a confirm-then-act flow over one Compose state holder that is replaced
 * or copied on each change. requestRemoveAccount shows a cancellable warning and marks
 * requestToRemove, and onDialogConfirm turns that mark into needToRemove and hides the alert.
 * removeAccount collects the use case flow in viewModelScope and maps loading, success and failure
 * into isLoading, isComplete or an error alert.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.removeaccount

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.usecase.common.RemoveAccountUseCase

@HiltViewModel
class MoreRemoveAccountViewModel @Inject constructor(
    private val removeAccountUseCase: RemoveAccountUseCase

) : ViewModel() {

    private val _state: MutableState<MoreRemoveAccountState> = mutableStateOf(MoreRemoveAccountState())
    val state: State<MoreRemoveAccountState> = _state

    fun onDialogConfirm() {
        // Read before the copy resets it, so confirming the warning sets needToRemove, while
        // confirming an error alert (where requestToRemove is false) just closes it.
        val requestToRemove = _state.value.requestToRemove
        _state.value = _state.value.copy(
            alertVM = null,
            requestToRemove = false,
            needToRemove = requestToRemove
        )
    }

    fun onDialogDismiss() {
        _state.value = MoreRemoveAccountState()
    }

    fun requestRemoveAccount() {
        // Built from defaults, so any earlier alert, completion or loading flag is dropped.
        _state.value = MoreRemoveAccountState(
            alertVM = AlertViewModel(
                messageId = R.string.remove_account_alert_message,
                isCancellable = true,
                headerId = R.string.attention
            ),
            requestToRemove = true
        )
    }

    fun removeAccount() {
        removeAccountUseCase().onEach { result: Resource<CommonResponse<Boolean, CommonError>> ->
            when (result) {
                is Resource.Success -> {
                    val success = result.data?.success
                    // A returned false is stored as isComplete = false in a fresh state, which
                    // also clears loading and shows no alert.
                    if (success != null) {
                        _state.value = MoreRemoveAccountState(isComplete = success)
                    } else {
                        // Reached when data or its success field is null; a null error falls back
                        // to the generic unknown-error text.
                        val error = result.data?.error

                        if (error != null) {
                            showError(error.errorMessage)
                        } else {
                            showError(R.string.error_unknown_error)
                        }
                    }
                }

                is Resource.Loading -> {
                    // The copy keeps the current alert and flags and only raises the loading
                    // indicator.
                    _state.value = _state.value.copy(isLoading = true)
                }

                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
            }
        }.launchIn(viewModelScope)
    }

    fun resetState() {
        _state.value = MoreRemoveAccountState()
    }

    /**
     * Shows a server-supplied message; the Int overload below shows a string resource instead, and
     * both end loading while keeping the other flags.
     */
    private fun showError(errorMessage: String) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                message = errorMessage,
                headerId = R.string.alert_header_error
            ),
            isLoading = false
        )
    }

    private fun showError(errorMessage: Int) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                messageId = errorMessage,
                headerId = R.string.alert_header_error
            ),
            isLoading = false
        )
    }
}
