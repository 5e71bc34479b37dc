/*
 * Loads contract details for a sharer id and publishes the outcome as one Compose-observable
 * ContractsRootState. getContractDetails collects the use case's Resource flow in viewModelScope.
 * Loading raises isLoading, a successful payload fills contractDetailsData and raises
 * showContractDetails, and any failure becomes an error alert through one of two showError
 * overloads. resetTransition lowers the details flag, and the dialog handlers clear the state.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts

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
import ru.elrorel.npfalliance.android.data.dto.common.toContractDetailsModel
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.domain.usecase.common.ContractDetailsUseCase

@HiltViewModel
class ContractsRootViewModel @Inject constructor(
    private val contractDetailsUseCase: ContractDetailsUseCase,
) : ViewModel() {
    /**
     * Each write replaces the whole immutable state with a copy. Observers only get the read-only
     * State view below.
     */
    private val _state = mutableStateOf(ContractsRootState())
    val state: State<ContractsRootState> = _state

    /**
     * Both dialog handlers reset the entire state, not just alertVM, so loaded details and the
     * details flag are dropped too.
     */
    fun onDialogConfirm() {
        _state.value = ContractsRootState()
    }

    fun onDialogDismiss() {
        _state.value = ContractsRootState()
    }

    /**
     * Each call starts a new collector without cancelling earlier ones, so overlapping calls write
     * state in the order their results arrive.
     */
    fun getContractDetails(idSharer: Long) {
        contractDetailsUseCase(idSharer).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    // A Success resource can still carry an error body. A success payload wins,
                    // then the server error message, then a generic unknown-error text.
                    if (result.data?.success != null) {
                        _state.value = _state.value.copy(
                            contractDetailsData = result.data.success.toContractDetailsModel(),
                            isLoading = false,
                            showContractDetails = true,
                        )
                    } else {
                        if (result.data?.error != null) {
                            this.showError(result.data.error.errorMessage)
                        } else {
                            this.showError(message = R.string.error_unknown_error)
                        }
                    }
                }
                is Resource.Error -> {
                    // Transport failures always show this fixed string resource.
                    this.showError(message = R.string.error_server_is_not_responded)
                }
                is Resource.Loading -> {
                    // Loading keeps any earlier details and alert and only raises the spinner
                    // flag.
                    _state.value = _state.value.copy(
                        isLoading = true,
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Both overloads set only the alert and clear loading, leaving the details untouched. This one
     * takes already-resolved text, such as the server message.
     */
    private fun showError(message: String) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(message = message, headerId = R.string.alert_header_error),
            isLoading = false,
        )
    }

    /**
     * This overload passes a string resource id as messageId instead of text.
     */
    private fun showError(@StringRes message: Int) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                messageId = message,
                headerId = R.string.alert_header_error,
            ),
            isLoading = false,
        )
    }

    /**
     * Clears only the navigation flag and keeps contractDetailsData.
     */
    fun resetTransition() {
        _state.value = _state.value.copy(showContractDetails = false)
    }
}
