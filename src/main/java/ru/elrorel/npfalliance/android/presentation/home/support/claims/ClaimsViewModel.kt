/*
 * Loads the list of claims and one claim's details through the two use cases and publishes the
 * outcome as one Compose state that the screen reads. Each use case emits Resource values: Loading
 * raises a flag, Success with a success body stores the mapped model, and a missing body or a
 * Resource.Error becomes an error alert that clears both loading flags. The dialog callbacks drop
 * the alert, and resetState clears the details, the alert and the flags while keeping the loaded
 * claims.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claims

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
import ru.elrorel.npfalliance.android.data.dto.common.toModel
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.domain.usecase.common.GetClaimInfoUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.GetClaimsUseCase

@HiltViewModel
class ClaimsViewModel @Inject constructor(
    private val getClaimsUseCase: GetClaimsUseCase,
    private val getClaimInfoUseCase: GetClaimInfoUseCase
) : ViewModel() {
    /**
     * Only the ViewModel writes this; the screen gets the read-only view below.
     */
    private val _state: MutableState<ClaimsState> = mutableStateOf(ClaimsState())
    val state: State<ClaimsState> = _state

    /**
     * Confirm and dismiss both only clear the alert, so the dialog closes either way.
     */
    fun onDialogConfirm() {
        _state.value = _state.value.copy(alertVM = null)
    }

    fun onDialogDismiss() {
        _state.value = _state.value.copy(alertVM = null)
    }

    /**
     * Each call starts a new collection in viewModelScope, which ends when the ViewModel is
     * cleared.
     */
    fun getClaims() {
        getClaimsUseCase().onEach { result ->
            when (result) {
                is Resource.Success -> {
                    val success = result.data?.success
                    if (success != null) {
                        // Builds a fresh state instead of copying, so a success also clears the
                        // alert, both loading flags and any claim details; a null data list
                        // becomes an empty list.
                        _state.value = ClaimsState(
                            claims = success.data?.map { it.toModel() } ?: emptyList()
                        )
                    } else {
                        // A success result whose body has neither part falls back to the generic
                        // unknown-error text.
                        val error = result.data?.error
                        if (error != null) showError(error.errorMessage)
                        else showError(R.string.error_unknown_error)
                    }
                }
                is Resource.Loading -> {
                    _state.value = _state.value.copy(
                        isClaimsLoading = true
                    )
                }
                is Resource.Error -> showError(R.string.error_server_is_not_responded)
            }
        }.launchIn(viewModelScope)
    }

    fun getClaimInfo(
        id: String,
        type: String,
        oldCrm: String,
    ) {
        getClaimInfoUseCase(id, type, oldCrm).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    val success = result.data?.success
                    if (success != null) {
                        // Only isLoading is cleared here; isClaimsLoading and the claims list are
                        // kept as they were.
                        _state.value = _state.value.copy(
                            isLoading = false,
                            claimInfo = success.toModel(false)
                        )
                    } else {
                        val error = result.data?.error
                        if (error != null) showError(error.errorMessage)
                        else showError(R.string.error_unknown_error)
                    }
                }
                is Resource.Loading -> {
                    _state.value = _state.value.copy(
                        isLoading = true
                    )
                }
                is Resource.Error -> showError(R.string.error_server_is_not_responded)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Server-supplied text goes in message and is passed on even when null.
     */
    private fun showError(errorMessage: String?) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                message = errorMessage,
                headerId = R.string.alert_header_error
            ),
            isLoading = false,
            isClaimsLoading = false
        )
    }

    /**
     * Resource-id variant for the app's own fallback messages; it clears both loading flags just
     * like the text variant.
     */
    private fun showError(messageRes: Int) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_error,
                messageId = messageRes
            ),
            isLoading = false,
            isClaimsLoading = false
        )
    }

    /**
     * Unlike the fresh state built on a claims success, this keeps the loaded claims list.
     */
    fun resetState() {
        _state.value = _state.value.copy(
            alertVM = null,
            isLoading = false,
            isClaimsLoading = false,
            claimInfo = null
        )
    }
}
