/*
 * Backs a contract details screen with one Compose state object, which every method updates by
 * copying it with changed fields. getInitialTransactions has to run first: it stores the contract
 * and client data that getPaymentUrl, getExtract and getContract later read from state, and it
 * starts a fetch of recent transactions. Each request collects a use-case flow in viewModelScope.
 * Success results go into state, and an Error or an error payload becomes an alert through
 * showError. The UI reads paymentUrl, fileData and alertVM from state, then clears them through
 * resetPaymentUrl, resetFileData and the dialog callbacks.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.dto.common.toModel
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.common.FileDataModel
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.data.model.home.ContractDetailsModel
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.usecase.common.ExtractUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.GetFileUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.PaymentUrlUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.TransactionsUseCase
import ru.elrorel.npfalliance.android.extension.dateUsingPattern

@HiltViewModel
class ContractDetailsViewModel @Inject constructor(
    private val getTransactionsUseCase: TransactionsUseCase,
    private val extractUseCase: ExtractUseCase,
    private val getFileUseCase: GetFileUseCase,
    private val paymentUrlUseCase: PaymentUrlUseCase,
) : ViewModel() {
    /**
     * Every write replaces the value with a copy, so fields that are not named keep their earlier
     * values, and state exposes the same holder read-only.
     */
    private val _state = mutableStateOf(ContractDetailsState())
    val state: State<ContractDetailsState> = _state

    /**
     * Confirm and dismiss behave identically: both only remove the alert and start no follow-up
     * request.
     */
    fun onDialogConfirm() {
        _state.value = _state.value.copy(alertVM = null)
    }

    fun onDialogDismiss() {
        _state.value = _state.value.copy(alertVM = null)
    }

    /**
     * Both arguments are stored even when null, so passing a null contract erases any earlier one
     * and skips the transaction fetch.
     */
    fun getInitialTransactions(contractDetails: ContractDetailsModel?, personalData: ClientInfoModel?) {
        _state.value = _state.value.copy(contractDetails = contractDetails, personalData = personalData)
        if (contractDetails != null) {
            // Period from January 1st two years ago until today
            val from = Calendar.getInstance().apply {
                // Going back two years and then setting day-of-year to 1 lands on January 1 of
                // that year, keeping the current time of day; in year Y the range starts on
                // January 1 of Y−2.
                add(Calendar.YEAR, -2)
                set(Calendar.DAY_OF_YEAR, 1)
            }.timeInMillis
            // Millisecond timestamps are divided by 1000 before dateUsingPattern formats them as
            // day, month and year digits, and the pair is passed on as the from and to dates.
            getTransactions(
                contractDetails.idSharer,
                (from / 1000).dateUsingPattern("ddMMyyyy") to
                    (Calendar.getInstance().timeInMillis / 1000).dateUsingPattern("ddMMyyyy"),
            )
        }
    }

    private fun getTransactions(idSharer: Long, range: Pair<String, String>) {
        // This flow has no Loading branch, so the fetch never raises isLoading; it only changes
        // isLoading when an error goes through showError.
        getTransactionsUseCase(idSharer, range.first, range.second).onEach {
            if (it is Resource.Success) {
                val result = it.data?.success
                if (result != null) {
                    // Only the first five mapped transactions are kept, in the order returned; an
                    // empty success list stores an empty list.
                    _state.value = _state.value.copy(transactions = result.map { t -> t.toModel() }.take(5))
                } else {
                    // A success wrapper without data carries either a server error message, shown
                    // as is, or nothing, which falls back to the generic unknown-error text.
                    val error = it.data?.error
                    if (error != null) {
                        showError(error.errorMessage)
                    } else {
                        showError(R.string.error_unknown_error)
                    }
                }
            }
            if (it is Resource.Error) {
                // Transport failures always show the fixed server-not-responding message, whatever
                // the underlying cause.
                showError(R.string.error_server_is_not_responded)
            }
        }.launchIn(viewModelScope)
    }

    fun getPaymentUrl() {
        val contractDetails = _state.value.contractDetails
        val personalData = _state.value.personalData
        // Does nothing unless getInitialTransactions has already stored both contract details and
        // personal data, even though only idSharer is sent.
        if (contractDetails != null && personalData != null) {
            paymentUrlUseCase(contractDetails.idSharer).onEach {
                if (it is Resource.Success) {
                    val result = it.data?.success
                    if (result != null) {
                        // The URL stays in state until resetPaymentUrl clears it.
                        _state.value = _state.value.copy(isLoading = false, paymentUrl = result)
                    } else {
                        val error = it.data?.error
                        if (error != null) {
                            showError(error.errorMessage)
                        } else {
                            showError(R.string.error_unknown_error)
                        }
                    }
                }
                if (it is Resource.Loading) {
                    _state.value = _state.value.copy(isLoading = true)
                }
                if (it is Resource.Error) {
                    showError(R.string.error_server_is_not_responded)
                }
            }.launchIn(viewModelScope)
        }
    }

    fun getExtract(range: Pair<Long, Long>) {
        val contractDetails = _state.value.contractDetails
        if (contractDetails != null) {
            // The range arrives as a pair of millisecond timestamps and is formatted the same way
            // as the transaction range.
            extractUseCase(
                contractDetails.idSharer,
                (range.first / 1000).dateUsingPattern("ddMMyyyy"),
                (range.second / 1000).dateUsingPattern("ddMMyyyy"),
            )
                .onEach {
                    if (it is Resource.Success) {
                        // Loading is ended before the body is inspected, so a body without a
                        // content type ends the request with neither a file nor an alert.
                        _state.value = _state.value.copy(isLoading = false)
                        val result = it.data
                        if (result != null) {
                            val mediaType = result.contentType()
                            if (mediaType != null) {
                                // A plain-text body carries an error response instead of the file
                                if (mediaType.type == "text" && mediaType.subtype == "plain") {
                                    // Each branch reads the body in one form only, text here or
                                    // bytes below, so it is consumed once.
                                    val errorResponse = result.string()
                                    if (errorResponse.isNotBlank()) {
                                        val gson = Gson()
                                        // The anonymous TypeToken subclass keeps the generic
                                        // arguments at runtime, so Gson builds the error field as
                                        // CommonError rather than a plain map.
                                        val type = object :
                                            TypeToken<CommonResponse<Any, CommonError>>() {}.type
                                        val errorResult = gson.fromJson<CommonResponse<Any, CommonError>>(errorResponse, type)
                                        // If the JSON has no error field, this is null and the
                                        // generic unknown-error message is shown instead.
                                        val errorDto = errorResult.error
                                        if (errorDto != null) {
                                            showError(errorDto.errorMessage)
                                        } else {
                                            showError(R.string.error_unknown_error)
                                        }
                                    } else {
                                        showError(R.string.error_unknown_error)
                                    }
                                } else {
                                    // The file keeps the response's type and subtype, or empty
                                    // strings if they are absent, and gets a random UUID name with
                                    // no extension, so repeated downloads never share a name.
                                    _state.value = _state.value.copy(
                                        isLoading = false,
                                        fileData = FileDataModel(
                                            source = result.bytes(),
                                            type = result.contentType()?.type ?: "",
                                            subtype = result.contentType()?.subtype ?: "",
                                            name = UUID.randomUUID().toString()
                                        ),
                                    )
                                }
                            }
                        }
                    }
                    if (it is Resource.Loading) {
                        _state.value = _state.value.copy(isLoading = true)
                    }
                    if (it is Resource.Error) {
                        showError(R.string.error_server_is_not_responded)
                    }
                }.launchIn(viewModelScope)
        }
    }

    fun getContract() {
        val contractDetails = _state.value.contractDetails
        if (contractDetails != null) {
            // Requests the document kind CONTRACT for the sharer id sent as a string, with null as
            // the third argument, then handles the body exactly as getExtract does.
            getFileUseCase(
                contractDetails.idSharer.toString(),
                "CONTRACT",
                null,
            )
                .onEach {
                    if (it is Resource.Success) {
                        _state.value = _state.value.copy(isLoading = false)
                        val result = it.data
                        if (result != null) {
                            val mediaType = result.contentType()
                            if (mediaType != null) {
                                // A plain-text body carries an error response instead of the file
                                if (mediaType.type == "text" && mediaType.subtype == "plain") {
                                    val errorResponse = result.string()
                                    if (errorResponse.isNotBlank()) {
                                        val gson = Gson()
                                        val type = object :
                                            TypeToken<CommonResponse<Any, CommonError>>() {}.type
                                        val errorResult = gson.fromJson<CommonResponse<Any, CommonError>>(errorResponse, type)
                                        val errorDto = errorResult.error
                                        if (errorDto != null) {
                                            showError(errorDto.errorMessage)
                                        } else {
                                            showError(R.string.error_unknown_error)
                                        }
                                    } else {
                                        showError(R.string.error_unknown_error)
                                    }
                                } else {
                                    _state.value = _state.value.copy(
                                        isLoading = false,
                                        fileData = FileDataModel(
                                            source = result.bytes(),
                                            type = result.contentType()?.type ?: "",
                                            subtype = result.contentType()?.subtype ?: "",
                                            name = UUID.randomUUID().toString(),
                                        ),
                                    )
                                }
                            }
                        }
                    }
                    if (it is Resource.Loading) {
                        _state.value = _state.value.copy(isLoading = true)
                    }
                    if (it is Resource.Error) {
                        showError(R.string.error_server_is_not_responded)
                    }
                }.launchIn(viewModelScope)
        }
    }

    /**
     * Shows text supplied by the server, and also clears isLoading so no spinner remains under the
     * alert.
     */
    private fun showError(message: String) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                message = message,
                headerId = R.string.alert_header_error,
            ),
            isLoading = false
        )
    }

    /**
     * Same as the text overload, but the message comes from a string resource id.
     */
    private fun showError(messageId: Int) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_error,
                messageId = messageId
            ),
            isLoading = false
        )
    }

    /**
     * After this, state holds no payment URL until the next successful getPaymentUrl.
     */
    fun resetPaymentUrl() {
        _state.value = _state.value.copy(paymentUrl = null)
    }

    /**
     * After this, state holds no file until the next successful extract or contract download.
     */
    fun resetFileData() {
        _state.value = _state.value.copy(fileData = null)
    }
}
