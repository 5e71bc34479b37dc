/*
 * Keeps one Compose state snapshot for the new-contract root screen and replaces it with a copy on
 * every change. A SNILS entered through setSnils is checked by submitAvailableNpo; only then is
 * the NPO type requested, and only when that succeeds are the percents requested. Success of the
 * percents request raises calculateNpoType, and it stays raised until resetCalculateNpoType is
 * called. The ESIA path hands a URL to the setUrl callback, and handleResult parses the JSON that
 * comes back into userData, raising closeEsiaScreen until resetCloseEsiaState. The failure
 * branches of the three requests and of handleResult go through showError, whose alert stays until
 * onDialogConfirm.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.dto.newcontract.ClientInfoEsiaDto
import ru.elrorel.npfalliance.android.data.dto.newcontract.toClientInfoCrmModel
import ru.elrorel.npfalliance.android.data.enums.ContractType
import ru.elrorel.npfalliance.android.data.enums.NpoType
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.common.ClientInfoCRMModel
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.GetNpoPercentsUseCase
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.GetNpoTypeUseCase
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.GetPersonalDataEsiaUseCase
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateRequiredValueUseCase

class NewContractRootViewModel @Inject constructor(
    private val requiredValueUseCase: ValidateRequiredValueUseCase,
    private val getNpoTypeUseCase: GetNpoTypeUseCase,
    private val getNpoPercentsUseCase: GetNpoPercentsUseCase,
    private val getPersonalDataEsiaUseCase: GetPersonalDataEsiaUseCase,
) : ViewModel() {

    /**
     * Every update reads the current value and assigns a copy, so fields that a call does not name
     * keep their previous values, and observers of state see each assignment.
     */
    private val _state: MutableState<NewContractRootState> = mutableStateOf(NewContractRootState())
    val state: State<NewContractRootState> = _state

    /**
     * Assigned by the owner of this view model; while it is null, a URL returned by requestEsiaUrl
     * is dropped because of the safe call.
     */
    var setUrl: ((String) -> Unit)? = null

    /**
     * Overwrites only these four fields, whatever they held before; contract type, SNILS, flags
     * and alert are kept.
     */
    fun initialize(
        clientInfoModel: ClientInfoCRMModel?,
        percents: List<String>,
        npoType: NpoType?
    ) {

        // isUserLoggedIn is derived from clientInfoModel, so the two agree right after initialize.
        _state.value = _state.value.copy(
            isUserLoggedIn = clientInfoModel != null,
            userData = clientInfoModel,
            percents = percents,
            npoType = npoType,
        )
    }

    fun seContractType(type: ContractType) {
        _state.value = _state.value.copy(contractType = type)
    }

    /**
     * The mask has 11 digit slots, and the length check runs before filtering: "12345678901" is
     * stored as is, "123-45" passes and is stored as "12345", and a 14-character "123-456-789 01"
     * is rejected, leaving the old value.
     */
    fun setSnils(snils: String) {
        // Input longer than the number of digit slots in the SNILS mask is ignored
        if (snils.length <= "###-###-### ##".count { it == '#' }) {
            _state.value = _state.value.copy(
                snils = snils.filter(Char::isDigit)
            )
        }
    }

    fun enableLoadingView(value: Boolean) {
        _state.value = _state.value.copy(isLoading = value)
    }

    /**
     * Clears the alert written by showError once the user has seen it.
     */
    fun onDialogConfirm() {
        _state.value = _state.value.copy(alertVM = null)
    }

    /**
     * The same mask is passed to the validator that setSnils counts its limit from.
     */
    fun submitAvailableNpo() {
        val snilsResult =
            requiredValueUseCase.execute(
                value = _state.value.snils,
                mask = "###-###-### ##"
            )

        // snilsError is replaced on every submit, so an error from an earlier attempt does not
        // linger after a new check.
        _state.value = _state.value.copy(
            snilsError = snilsResult.errorMessageId
        )

        if (!snilsResult.successful) return

        getNpoType()
    }

    /**
     * Each Loading emission sets isLoading; the Success branch does not clear it, because it
     * chains into getNpoPercents, whose success clears it.
     */
    private fun getNpoType() {
        getNpoTypeUseCase(
            snils = _state.value.snils
        ).onEach { resource ->
            when (resource) {
                is Resource.Success -> {
                    resource.data?.success?.let {
                        // npoType is stored before the percents request starts, so by the time
                        // calculateNpoType is raised both values are in state.
                        _state.value = _state.value.copy(npoType = NpoType.determinate(value = it))
                        getNpoPercents()
                    } ?: run {
                        // A response with no success payload shows the server's own message if an
                        // error object is present, and the unknown-error text otherwise.
                        resource.data?.error?.let { showError(it.errorMessage) }
                            ?: showError(R.string.error_unknown_error)
                    }
                }
                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The SNILS is read from state when the request is made, so this relies on submitAvailableNpo
     * having validated that value.
     */
    private fun getNpoPercents() {
        getNpoPercentsUseCase(
            snils = _state.value.snils
        ).onEach { resource ->
            when (resource) {
                is Resource.Success -> {
                    resource.data?.success?.let {
                        // Each element of the returned list is converted with toString before
                        // being stored as percents.
                        _state.value = _state.value.copy(
                            isLoading = false,
                            percents = it.map(Any::toString),
                            calculateNpoType = true,
                        )
                    } ?: run {
                        resource.data?.error?.let { showError(it.errorMessage) }
                            ?: showError(R.string.error_unknown_error)
                    }
                }
                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Used for text that comes from a server error object, which may be null; the overload below
     * takes a string resource id instead. Both clear isLoading.
     */
    private fun showError(message: String?) {
        _state.value = _state.value.copy(
            isLoading = false,
            alertVM = AlertViewModel(
                message = message,
                headerId = R.string.alert_header_error
            ),
        )
    }

    private fun showError(messageId: Int) {
        _state.value = _state.value.copy(
            isLoading = false,
            alertVM = AlertViewModel(
                messageId = messageId,
                headerId = R.string.alert_header_error
            ),
        )
    }

    fun resetCalculateNpoType() {
        _state.value = _state.value.copy(
            calculateNpoType = false,
        )
    }

    /**
     * Success and failure branches follow the same pattern as getNpoType, but on success the URL
     * goes to setUrl instead of into state.
     */
    fun requestEsiaUrl() {
        getPersonalDataEsiaUseCase().onEach { resource ->
            when (resource) {
                is Resource.Success -> {
                    resource.data?.success?.let { url -> setUrl?.invoke(url) } ?: run {
                        resource.data?.error?.let { showError(it.errorMessage) }
                            ?: showError(R.string.error_unknown_error)
                    }
                }
                is Resource.Loading -> {
                    _state.value = _state.value.copy(isLoading = true)
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
            }
        }.launchIn(viewModelScope)
    }

    fun resetCloseEsiaState() {
        _state.value = _state.value.copy(closeEsiaScreen = false)
    }

    fun handleResult(response: String) {
        try {
            // The TypeToken supplies the full generic type, which Gson cannot recover from the
            // class alone because of type erasure.
            val result = Gson().fromJson<CommonResponse<ClientInfoEsiaDto, CommonError>>(
                response,
                object : TypeToken<CommonResponse<ClientInfoEsiaDto, CommonError>>() {}.type
            )

            // The DTO is mapped to the CRM model and replaces userData, and closeEsiaScreen is
            // raised in the same assignment.
            result.success?.let {
                _state.value = _state.value.copy(
                    closeEsiaScreen = true,
                    userData = it.toClientInfoCrmModel(),
                )
            } ?: run {
                result.error?.let { showError(it.errorMessage) }
                    ?: showError(R.string.error_unknown_error)
            }
        } catch (e: Exception) {
            // A parse failure prints the stack trace and shows a generic error, clearing isLoading.
            e.printStackTrace()
            showError(R.string.error_unknown_error)
        }
    }
}
