/*
 * Drives the connection-type change screen by holding one ConnectionTypeState in Compose state and
 * replacing it with a modified copy on each event. The screen first stores the chosen type with
 * setCurrentType, then changeConnectionType sends it through the use case's flow. Loading, success
 * and error results from that flow become the loading flag and an alert. Dismissing the alert
 * clears it, and confirming it also requests back navigation, but only after a successful change.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.connectiontype

import androidx.annotation.StringRes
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
import ru.elrorel.npfalliance.android.domain.usecase.common.ChangeCommunicationTypeUseCase

@HiltViewModel
class ConnectionTypeViewModel @Inject constructor(
    private val changeCommunicationTypeUseCase: ChangeCommunicationTypeUseCase
) : ViewModel() {

    /**
     * Only this view model writes the state; the UI reads it through the read-only state property.
     */
    private val _state: MutableState<ConnectionTypeState> = mutableStateOf(ConnectionTypeState())
    val state: State<ConnectionTypeState> = _state

    fun onDialogConfirm() {
        // popBack copies isSuccessful, so confirming an error alert just closes it, while
        // confirming the success alert asks the screen to leave.
        _state.value = _state.value.copy(
            alertVM = null,
            popBack = _state.value.isSuccessful
        )
    }

    fun onDialogDismiss() {
        _state.value = _state.value.copy(
            alertVM = null
        )
    }

    fun setCurrentType(type: String) {
        _state.value = _state.value.copy(
            newType = type
        )
    }

    fun changeConnectionType() {
        // newType is read once when the call is made, so a later setCurrentType does not change a
        // request already sent; collection runs in viewModelScope and stops when the view model is
        // cleared.
        changeCommunicationTypeUseCase.invoke(_state.value.newType).onEach { response: Resource<CommonResponse<String, CommonError>> ->
            when (response) {
                is Resource.Success -> {
                    /*
                    * Только при этом состоянии кнопка  "done" в диалоге +
                    * будет переключать экран.
                    *
                    * В остальных случаях переключение экрана в методе onDialogConfirm
                    * */
                    if (response.data?.success != null) {
                        // Every terminal branch, here and in both showError overloads, sets
                        // isLoading to false, so the spinner ends whatever the outcome.
                        _state.value = _state.value.copy(
                            isLoading = false,
                            alertVM = AlertViewModel(
                                headerId = R.string.alert_header_success,
                                messageId = R.string.alert_change_connection_type_success
                            ),
                            isSuccessful = true
                        )
                    } else {
                        // Falls back to the generic unknown-error text when data is null or the
                        // body carries neither a success nor an error value.
                        response.data?.error?.let { error ->
                            showError(error.errorMessage)
                        } ?: showError(R.string.error_unknown_error)
                    }
                }
                is Resource.Loading -> {
                    _state.value = _state.value.copy(
                        isLoading = true
                    )
                }
                is Resource.Error -> {
                    // Error results ignore any payload and always show the fixed no-response
                    // message.
                    showError(R.string.error_server_is_not_responded)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Back is blocked while a request runs or an alert is open, so the user must answer the dialog
     * first.
     */
    fun isBackButtonAvailable(): Boolean {
        if (state.value.isLoading) {
            return false
        }

        if (state.value.alertVM != null) {
            return false
        }

        return true
    }

    fun resetState() {
        // Restores every default, including popBack and isSuccessful, so the next use starts
        // without a pending back-navigation request.
        _state.value = ConnectionTypeState()
    }

    /**
     * Server-provided text goes into message, while the overload below passes a resource id as
     * messageId; both use the error header.
     */
    private fun showError(responseMessage: String?) {
        _state.value = _state.value.copy(
            isLoading = false,
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_error,
                message = responseMessage,
            )
        )
    }

    private fun showError(@StringRes responseMessage: Int) {
        _state.value = _state.value.copy(
            isLoading = false,
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_error,
                messageId = responseMessage,
            )
        )
    }
}
