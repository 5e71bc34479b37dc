/*
 * Holds the contract-type selection screen's state and fills it from ContractPermissionsUseCase.
 * getPermissions collects the use case's flow in viewModelScope and turns each emission into a new
 * SelectContractsState: loading, loaded permissions, or an error alert. The dialog callbacks clear
 * the alert. Every update copies the current state, so fields that an update does not touch are
 * kept.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.selectcontract

import androidx.annotation.StringRes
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
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.ContractPermissionsUseCase

@HiltViewModel
class SelectContractViewModel @Inject constructor(
    private val contractPermissionsUseCase: ContractPermissionsUseCase
) : ViewModel() {

    /**
     * Only this class writes the state; the screen reads it through the read-only state property.
     */
    private val _state = mutableStateOf(SelectContractsState())
    val state: State<SelectContractsState> = _state

    /**
     * Confirm and dismiss both clear the alert and leave isLoading and the permissions as they
     * are.
     */
    fun onDialogConfirm() {
        _state.value = state.value.copy(alertVM = null)
    }

    fun onDialogDismiss() {
        _state.value = state.value.copy(alertVM = null)
    }

    private fun showError(message: String) {
        _state.value = state.value.copy(
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_error,
                message = message
            ),
            isLoading = false
        )
    }

    private fun showError(@StringRes messageId: Int) {
        _state.value = state.value.copy(
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_error,
                messageId = messageId
            ),
            isLoading = false
        )
    }

    /**
     * Unlike showError, this takes header text instead of a string resource and leaves isLoading
     * unchanged.
     */
    fun showAlert(
        header: String, message: String
    ) {
        _state.value = state.value.copy(
            alertVM = AlertViewModel(
                header = header,
                message = message
            )
        )
    }

    /**
     * Each call starts a new collection in viewModelScope, so two calls run two collections that
     * both write the same state.
     */
    fun getPermissions() {
        contractPermissionsUseCase().onEach { result ->
            when (result) {
                is Resource.Success -> {
                    // A Success can still carry a server error. A success payload wins; otherwise
                    // the error's message is shown, and if there is none, a generic unknown-error
                    // string.
                    val dto = result.data?.success
                    if (dto != null) {
                        _state.value = state.value.copy(
                            isLoading = false,
                            contractPermissions = dto.toModel()
                        )
                    } else {
                        val errorDto = result.data?.error
                        if (errorDto != null) {
                            showError(errorDto.errorMessage)
                        } else {
                            showError(R.string.error_unknown_error)
                        }
                    }
                }
                is Resource.Loading -> {
                    _state.value = state.value.copy(
                        isLoading = true
                    )
                }
                is Resource.Error -> {
                    // Any Error shows one fixed not-responding message, whatever details the Error
                    // carries.
                    showError(R.string.error_server_is_not_responded)
                }
            }
        }.launchIn(viewModelScope)
    }
}
