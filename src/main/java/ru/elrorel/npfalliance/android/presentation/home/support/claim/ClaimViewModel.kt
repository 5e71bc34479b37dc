/*
 * Loads a claim's files and print forms through GetFileUseCase and publishes the outcome as one
 * Compose State of ClaimState. getPrintForm and getFile each start a flow collection in
 * viewModelScope. That collection moves the state from loading to either the downloaded bytes in
 * fileData or an error alert in alertVM. Every update copies the current state, so fields not
 * named in a copy keep their values, and fileData stays set until resetFileData clears it.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claim

import androidx.annotation.StringRes
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel

import com.google.gson.Gson

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.common.FileDataModel
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.usecase.common.GetFileUseCase

@HiltViewModel
class ClaimViewModel @Inject constructor(
    private val getFileUseCase: GetFileUseCase,
) : ViewModel() {
    /**
     * Callers only get the read-only State view, so every change goes through the methods below.
     */
    private val _state = mutableStateOf(ClaimState())
    val state: State<ClaimState> = _state

    /**
     * Both dialog callbacks do the same thing: they drop the alert and leave loading and file data
     * as they were.
     */
    fun onDialogConfirm() {
        _state.value = _state.value.copy(alertVM = null)
    }

    fun onDialogDismiss() {
        _state.value = _state.value.copy(alertVM = null)
    }

    /**
     * The use case receives claimId first, code second and the fixed value "N" third. Each call
     * starts its own collection, so overlapping calls can finish in any order and the last write
     * wins.
     */
    fun getPrintForm(code: String, claimId: String) {
        getFileUseCase.invoke(claimId, code, "N")
            .onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        // Loading is cleared before the body is inspected, so it ends false even
                        // when the body is null, has no content type, or is blank text.
                        _state.value = _state.value.copy(isLoading = false)
                        result.data?.let { responseBody ->
                            responseBody.contentType()?.let { contentType ->
                                if (contentType.type == "text" && contentType.subtype == "plain") {
                                    // A text/plain body is treated as an error reply rather than a
                                    // file, so it is read as a string and never stored in
                                    // fileData.
                                    val bodyString = responseBody.string()

                                    if (bodyString.isNotBlank()) {
                                        // Only the error part is used. A body with no error shows
                                        // no alert.
                                        Gson().fromJson<CommonResponse<Any, CommonError>>(
                                            bodyString,
                                            GetPrintFormResponseType().type,
                                        ).error?.let { showError(it.errorMessage) }
                                    }
                                } else {
                                    // Any other content type is kept as the file. For example,
                                    // application/pdf gives type "application", subtype "pdf" and
                                    // a fresh random UUID as the name.
                                    _state.value = _state.value.copy(
                                        isLoading = false,
                                        fileData = FileDataModel(
                                            source = responseBody.bytes(),
                                            type = responseBody.contentType()?.type ?: "",
                                            subtype = responseBody.contentType()?.subtype ?: "",
                                            name = UUID.randomUUID().toString(),
                                        ),
                                    )
                                }
                            }
                        }
                    }

                    is Resource.Loading -> _state.value = _state.value.copy(isLoading = true)

                    is Resource.Error -> showError(R.string.error_server_is_not_responded)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Downloads a file by id with the same handling of text errors and binary bodies as
     * getPrintForm, but parses errors with GetFileResponseType.
     */
    fun getFile(
        fileId: String?,
        type: String?,
        oldCrmValue: String?,
    ) {
        // If any argument is null the call does nothing: no request, no loading flag and no alert.
        if (fileId != null && type != null && oldCrmValue != null) {
            getFileUseCase.invoke(fileId, type, oldCrmValue)
                .onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            _state.value = _state.value.copy(isLoading = false)
                            result.data?.let { responseBody ->
                                responseBody.contentType()?.let { contentType ->
                                    if (contentType.type == "text" && contentType.subtype == "plain") {
                                        val bodyString = responseBody.string()

                                        // Blank text gives neither an alert nor a file, because
                                        // only the loading flag was reset.
                                        if (bodyString.isNotBlank()) {
                                            Gson().fromJson<CommonResponse<Any, CommonError>>(
                                                bodyString,
                                                GetFileResponseType().type,
                                            ).error?.let { showError(it.errorMessage) }
                                        }
                                    } else {
                                        _state.value = _state.value.copy(
                                            isLoading = false,
                                            fileData = FileDataModel(
                                                source = responseBody.bytes(),
                                                type = responseBody.contentType()?.type ?: "",
                                                subtype = responseBody.contentType()?.subtype ?: "",
                                                name = UUID.randomUUID().toString(),
                                            ),
                                        )
                                    }
                                }
                            }
                        }

                        is Resource.Loading -> _state.value = _state.value.copy(isLoading = true)

                        is Resource.Error -> showError(R.string.error_server_is_not_responded)
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    /**
     * Clears only fileData; without this call the last downloaded file survives every later state
     * copy.
     */
    fun resetFileData() {
        _state.value = _state.value.copy(fileData = null)
    }

    /**
     * Shows a message text from the server under the error header and stops loading in the same
     * update.
     */
    private fun showError(message: String) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                message = message,
                headerId = R.string.alert_header_error,
            ),
            isLoading = false,
        )
    }

    /**
     * Shows a string resource instead. Both collections use it when the flow reports
     * Resource.Error rather than an error body.
     */
    private fun showError(@StringRes messageId: Int) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                messageId = messageId,
                headerId = R.string.alert_header_error,
            ),
            isLoading = false,
        )
    }
}
