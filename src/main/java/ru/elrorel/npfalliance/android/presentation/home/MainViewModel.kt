/*
 * Holds the home screen's whole state in one Compose state value and fills it through a chain of
 * network requests that fetchData starts. Each step collects a use case flow in viewModelScope and
 * copies its result into the state. On success it launches the next step: version check, debug
 * client info, client info, NDFL period start, notifications, CRM client info, pension and
 * contribution contracts, offers, NPO type and NPO percents. A failure raises an error alert and
 * sets fetchDataError, which the dialog handlers turn into needToLogout. The other public methods
 * open overlays, alerts and pickers, keep screen callbacks, and derive the unread counter and the
 * NDFL year list.
 */
package ru.elrorel.npfalliance.android.presentation.home

import androidx.annotation.StringRes
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.common.AvailableOffersDto
import ru.elrorel.npfalliance.android.data.dto.common.toClientInfoModel
import ru.elrorel.npfalliance.android.data.dto.common.toModel
import ru.elrorel.npfalliance.android.data.dto.common.toNotificationModel
import ru.elrorel.npfalliance.android.data.enums.NotificationType
import ru.elrorel.npfalliance.android.data.enums.NpoType
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.common.CalculateContribResultModel
import ru.elrorel.npfalliance.android.data.model.common.CalculatePensionResultModel
import ru.elrorel.npfalliance.android.data.model.home.MainScreenOverlayModel
import ru.elrorel.npfalliance.android.data.model.home.NotificationModel
import ru.elrorel.npfalliance.android.data.model.newcontract.AvailableContractsModel
import ru.elrorel.npfalliance.android.domain.usecase.common.CheckVersionUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.ClientInfoCRMUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.ClientInfoDebugUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.ClientInfoUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.GetAvailableContractsUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.GetNdflPeriodStartUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.GetOffersUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.NotificationsUseCase
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.GetNpoPercentsUseCase
import ru.elrorel.npfalliance.android.domain.usecase.newcontract.GetNpoTypeUseCase

/**
 * Injected by Hilt with one use case per request in the fetch chain. The class keeps no state
 * outside _state, so the screen sees everything it needs through state.
 */
@HiltViewModel
class MainViewModel
    @Inject constructor(
        private val clientInfoUseCase: ClientInfoUseCase,
        private val clientInfoDebugUseCase: ClientInfoDebugUseCase,
        private val ndflPeriodStartUseCase: GetNdflPeriodStartUseCase,
        private val notificationsUseCase: NotificationsUseCase,
        private val clientInfoCRMUseCase: ClientInfoCRMUseCase,
        private val getAvailableContractsUseCase: GetAvailableContractsUseCase,
        private val getOffersUseCase: GetOffersUseCase,
        private val getNpoTypeUseCase: GetNpoTypeUseCase,
        private val getNpoPercentsUseCase: GetNpoPercentsUseCase,
        private val checkVersionUseCase: CheckVersionUseCase,
    ) : ViewModel() {

    // Every write replaces the whole MainScreenState with a copy, which is what readers of state
    // observe. Fields not named in a copy keep their previous values, so partial updates from
    // different steps and overlays build on each other.
    private val _state = mutableStateOf(MainScreenState())
    // Read-only view of _state for the screen; only methods of this class change it.
    val state: State<MainScreenState> = _state

    // The flags are read from the state before the copy so the confirm step can act on them.
    // Confirming copies fetchDataError into needToLogout so the screen can react only
    // after the user has seen the error. needToClosePetitionScreen becomes true only if this alert was
    // raised by requestClosePetitionScreen.
    fun onDialogConfirm() {
        val fetchDataError = _state.value.fetchDataError
        val closePetitionScreenRequest = _state.value.closePetitionScreenRequest
        _state.value = _state.value.copy(
            alertVM = null,
            needToLogout = fetchDataError,
            closePetitionScreenRequest = false,
            needToClosePetitionScreen = closePetitionScreenRequest,
        )
    }

    // Mirrors onDialogConfirm, except that needToClosePetitionScreen is always set to false.
    // Dismissing the close-screen alert therefore cancels the request instead of closing the
    // screen, while an error alert still leads to needToLogout.
    fun onDialogDismiss() {
        val fetchDataError = _state.value.fetchDataError
        _state.value = _state.value.copy(
            alertVM = null,
            needToLogout = fetchDataError,
            closePetitionScreenRequest = false,
            needToClosePetitionScreen = false,
        )
    }

    // Entry point of the fetch chain. Each step launches the next one only from its success
    // branch, so the chain stops at the first failure and later fields keep whatever values they
    // had. Loading emissions are ignored at every step. isDataFetching is only ever set to false
    // in this class, and its starting value comes from MainScreenState.
    fun fetchData() {
        checkVersionUseCase().onEach { result ->
            when(result) {
                is Resource.Success -> {
                    // A success value of false (an outdated version) is shown as an error, so
                    // confirming it logs out like any failed step.
                    result.data?.success?.let { success ->
                        if (success) {
                            // The version check passed, so the chain moves on to the debug client
                            // info request.
                            fetchClientInfoDebug()
                        } else {
                            showError(R.string.error_unknown_error)
                        }
                    }?: run {
                        // A response with no success value is treated as failure: the server's own
                        // error text is shown when present, otherwise a generic message. Most
                        // steps below repeat this pattern.
                        result.data?.error?.let { error ->
                            showError(error.errorMessage)
                        }?: run {
                            showError(R.string.error_unknown_error)
                        }
                    }
                }
                is Resource.Error -> {
                    // Any Resource.Error is reported as the server not responding. The error's own
                    // message is not used.
                    showError(R.string.error_server_is_not_responded)
                }
                is Resource.Loading -> {

                }
            }
        }.launchIn(viewModelScope)
    }

    // Raises a yes/no alert and marks it as a close request. That marker is what lets
    // onDialogConfirm turn a "yes" into needToClosePetitionScreen. fetchDataError is left as it
    // was.
    fun requestClosePetitionScreen() {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_close_screen,
                messageId = R.string.alert_message_close_screen,
                isCancellable = true,
                noId = R.string.no,
                yesId = R.string.yes,
            ),
            closePetitionScreenRequest = true,
        )
    }

    // needToClosePetitionScreen is a one-shot signal, so the caller resets it after acting on it.
    // Otherwise the next recomposition would close the screen again.
    fun resetClosePetitionState() {
        _state.value = _state.value.copy(
            needToClosePetitionScreen = false,
        )
    }

    // Second step of the chain. Unlike the other steps, it checks no success or error field in the
    // response, so any Resource.Success moves the chain on.
    private fun fetchClientInfoDebug() {
        clientInfoDebugUseCase().onEach { result ->
            when(result) {
                is Resource.Success -> {
                    // data.string() reads the response body as text for the breadcrumb lookup.
                    result.data?.let { data ->
                        val bodyString = data.string()
                        // The parsed body is used only for the breadcrumb below, and the chain
                        // continues to fetchClientInfo whether or not the body is present.
                        // A body that is not JSON, or a missing "success" object or "snils"
                        // field, throws here and is swallowed, so the lookup cannot stop the
                        // fetch chain.
                        try {
                            val result = Gson().fromJson(bodyString, JsonObject::class.java)
                            val snils = result["success"].asJsonObject["snils"].asString
                            AllianceApplication.leaveBreadcrumb("trying to get data for: $snils")
                        } catch (exc: Exception) {
                            // the breadcrumb is best-effort only
                        }
                    }

                    // Runs even when the response has no data, because it sits outside the let
                    // block.
                    fetchClientInfo()
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
                is Resource.Loading -> {}
            }
        }.launchIn(viewModelScope)
    }

    private fun fetchClientInfo() {
        clientInfoUseCase().onEach { result ->
            when(result) {
                is Resource.Success -> {
                    // Client info is stored before the next request starts, so the screen can show
                    // it while the chain continues.
                    result.data?.success?.let { success ->
                        _state.value = _state.value.copy(
                            clientData = success.toClientInfoModel()
                        )

                        fetchNdflPeriodStart()
                    }?: run {
                        result.data?.error?.let { error ->
                            showError(error.errorMessage)
                        }?: run {
                            showError(R.string.error_unknown_error)
                        }
                    }
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
                is Resource.Loading -> {}
            }
        }.launchIn(viewModelScope)
    }

    private fun fetchNdflPeriodStart() {
        ndflPeriodStartUseCase().onEach { result ->
            when(result) {
                is Resource.Success -> {
                    // ndflPeriodStart is the first year that getNdflYears lists.
                    result.data?.success?.let { success ->
                        _state.value = _state.value.copy(
                            ndflPeriodStart = success
                        )

                        fetchNotifications()
                    }?: run {
                        result.data?.error?.let { error ->
                            showError(error.errorMessage)
                        }?: run {
                            showError(R.string.error_unknown_error)
                        }
                    }
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
                is Resource.Loading -> {}
            }
        }.launchIn(viewModelScope)
    }

    private fun fetchNotifications() {
        notificationsUseCase().onEach { result ->
            when(result) {
                is Resource.Success -> {
                    // A success without a data list stores an empty list, so
                    // getNotificationsCounter then returns 0 instead of failing.
                    result.data?.success?.let { success ->
                        _state.value = _state.value.copy(
                            notifications = success.data?.map { it.toNotificationModel() }
                                ?: emptyList()
                        )

                        fetchClientInfoCRM()
                    }?: run {
                        result.data?.error?.let { error ->
                            showError(error.errorMessage)
                        }?: run {
                            showError(R.string.error_unknown_error)
                        }
                    }
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
                is Resource.Loading -> {}
            }
        }.launchIn(viewModelScope)
    }

    private fun fetchClientInfoCRM() {
        clientInfoCRMUseCase().onEach { result ->
            when(result) {
                is Resource.Success -> {
                    // clientCRMData supplies the snils that getNpoType and getNpoPercents later
                    // need. Without it, the chain ends early.
                    result.data?.success?.let { success ->
                        _state.value = _state.value.copy(
                            clientCRMData = success.toModel()
                        )

                        fetchPetNContracts()
                    }?: run {
                        result.data?.error?.let { error ->
                            showError(error.errorMessage)
                        }?: run {
                            showError(R.string.error_unknown_error)
                        }
                    }
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
                is Resource.Loading -> {}
            }
        }.launchIn(viewModelScope)
    }

    // Unlike the earlier steps, a success with no success value is not an error. petNContracts
    // becomes empty, any server error text is ignored, and the chain continues.
    private fun fetchPetNContracts() {
        getAvailableContractsUseCase(PetitionType.PENSION.value).onEach { result ->
            when(result) {
                is Resource.Success -> {
                    result.data?.success?.let { success ->
                        _state.value = _state.value.copy(
                            petNContracts = success.map { it.toSelectModel() }
                        )
                    }?: run {
                        _state.value = _state.value.copy(
                            petNContracts = emptyList()
                        )
                    }

                    fetchCtcContracts()
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
                is Resource.Loading -> {}
            }
        }.launchIn(viewModelScope)
    }

    // Same handling as fetchPetNContracts, for contribution contracts. An empty result still moves
    // on to getOffers.
    private fun fetchCtcContracts() {
        getAvailableContractsUseCase(PetitionType.CONTRIBUTIONS.value).onEach { result ->
            when(result) {
                is Resource.Success -> {
                    result.data?.success?.let { success ->
                        _state.value = _state.value.copy(
                            ctcContracts = success.map { it.toSelectModel() }
                        )
                    }?: run {
                        _state.value = _state.value.copy(
                            ctcContracts = emptyList()
                        )
                    }

                    getOffers()
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
                is Resource.Loading -> {}
            }
        }.launchIn(viewModelScope)
    }

    // Turns the offer list into three availability flags. See checkAvailableContractType for how a
    // missing list and the NPO case are handled.
    private fun getOffers() {
        getOffersUseCase().onEach { result ->
            when(result) {
                is Resource.Success -> {
                    result.data?.success?.let { success ->
                        _state.value = _state.value.copy(
                            availableContracts = AvailableContractsModel(
                                npoAvailable = checkAvailableContractType(success.contracts, PetitionType.NEW_NPO.value),
                                opsAvailable = checkAvailableContractType(success.contracts, PetitionType.NEW_OPS.value),
                                ipdAvailable = checkAvailableContractType(success.contracts, PetitionType.NEW_IPD.value)
                            )
                        )

                        getNpoType()
                    }?: run {
                        result.data?.error?.let { error ->
                            showError(error.errorMessage)
                        }?: run {
                            showError(R.string.error_unknown_error)
                        }
                    }
                }
                is Resource.Error -> {
                    showError(R.string.error_server_is_not_responded)
                }
                is Resource.Loading -> {}
            }
        }.launchIn(viewModelScope)
    }

    // With no snils in the CRM data, the chain ends here. The loading flag is cleared, and neither
    // the NPO type nor the percents are requested.
    private fun getNpoType() {
        _state.value.clientCRMData?.snils?.let {
            getNpoTypeUseCase(it).onEach { result ->
                when(result) {
                    is Resource.Success -> {
                        // NpoType.determinate maps the server value to the enum stored in npoType.
                        result.data?.success?.let { success ->
                            _state.value = _state.value.copy(
                                npoType = NpoType.determinate(success)
                            )

                            getNpoPercents()
                        }?: run {
                            result.data?.error?.let { error ->
                                showError(error.errorMessage)
                            }?: run {
                                showError(R.string.error_unknown_error)
                            }
                        }
                    }
                    is Resource.Error -> {
                        showError(R.string.error_server_is_not_responded)
                    }
                    is Resource.Loading -> {}
                }
            }.launchIn(viewModelScope)
        }?: run {
            // Clears loading so the screen does not wait for requests that will never start.
            _state.value = _state.value.copy(
                isDataFetching = false
            )
        }
    }

    private fun getNpoPercents() {
        // This is the last step of the chain, so a success here ends the loading.
        _state.value.clientCRMData?.snils?.let {
            // Needs the same snils as getNpoType. A missing snils again just clears the loading
            // flag.
            getNpoPercentsUseCase(it).onEach { result ->
                when(result) {
                    is Resource.Success -> {
                        // Percents are kept as strings, one per server value in the same order,
                        // for display in pickers.
                        result.data?.success?.let { success ->
                            _state.value = _state.value.copy(
                                percents = success.map { it.toString() },
                                isDataFetching = false
                            )
                        }?: run {
                            result.data?.error?.let { error ->
                                showError(error.errorMessage)
                            }?: run {
                                showError(R.string.error_unknown_error)
                            }
                        }
                    }
                    is Resource.Error -> {
                        showError(R.string.error_server_is_not_responded)
                    }
                    is Resource.Loading -> {}
                }
            }.launchIn(viewModelScope)
        }?: run {
            _state.value = _state.value.copy(
                isDataFetching = false
            )
        }
    }

    // Error alert with text from the server. Setting fetchDataError means that closing this alert
    // by either button sets needToLogout. Nothing here clears fetchDataError except resetState.
    private fun showError(message: String) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_error,
                message = message
            ),
            fetchDataError = true
        )
    }

    // Same as the String overload, but the message comes from a string resource id instead of
    // server text.
    private fun showError(@StringRes messageId: Int) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_error,
                messageId = messageId
            ),
            fetchDataError = true
        )
    }

    // Goes back to a fresh MainScreenState. This drops fetched data, error and logout flags, ids
    // and every stored callback in one step.
    fun resetState() {
        _state.value = MainScreenState()
    }

    // Restores the default overlay model and drops both picker callbacks, so a closed picker
    // cannot still deliver a value. Picker values, titles and calculation results stay in the
    // state.
    fun hideOverlay() {
        _state.value = _state.value.copy(
            overlayModel = MainScreenOverlayModel(),
            setRangeCallback = null,
            setDataPickerCallback = null
        )
    }

    // Shows the date range overlay. signContractDate and the callback are kept in state for the
    // screen. This class never calls the callback itself; whoever handles the picked range passes
    // a pair of Long values to it.
    fun showDateRangeView(signDate: Long?, callback: (Pair<Long, Long>) -> Unit) {
        _state.value = _state.value.copy(
            overlayModel = MainScreenOverlayModel(
                isShadowVisible = true,
                showDateRangePicker = true
            ),
            signContractDate = signDate,
            setRangeCallback = callback
        )
    }

    // Each overlay method builds a new MainScreenOverlayModel with only its own flag set, so
    // opening one overlay turns off any other overlay flag. The callback receives the chosen
    // string.
    fun showDataPickerView(title: String, values: List<String>, callback: (String) -> Unit) {
        _state.value = _state.value.copy(
            overlayModel = MainScreenOverlayModel(
                isShadowVisible = true,
                showDataPicker = true
            ),
            setDataPickerCallback = callback,
            pickerValues = values,
            pickerTitle = title,
        )
    }

    // Shows the contributions result overlay and stores the result it displays.
    fun showContributionResult(data: CalculateContribResultModel) {
        _state.value = _state.value.copy(
            overlayModel = MainScreenOverlayModel(
                isShadowVisible = true,
                showContributionsResult = true
            ),
            contribResult = data
        )
    }

    // isOpsVisible is stored next to the pension result so the overlay knows whether to show that
    // part.
    fun showPensionResult(isOpsVisible: Boolean, data: CalculatePensionResultModel) {
        _state.value = _state.value.copy(
            overlayModel = MainScreenOverlayModel(
                isShadowVisible = true,
                showPensionResult = true
            ),
            pensionResult = data,
            isOpsVisible = isOpsVisible
        )
    }

    // Informational alert. It does not set fetchDataError or closePetitionScreenRequest, but
    // closing it still copies the current fetchDataError into needToLogout through the dialog
    // handlers.
    fun showOffer() {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                headerId = R.string.alert_personal_manager_title,
                messageId = R.string.alert_personal_manager_message
            )
        )
    }

    fun getNotificationsCounter(): Int {
        // Counts only notifications whose status is UNREAD. An empty or never-fetched list gives
        // 0.
        val unreadCount = _state.value.notifications.filter { it.status == NotificationType.UNREAD }.size
        // Caps the badge at two digits: 5 unread gives 5, 99 gives 99, and 100 or 150 both give
        // 99.
        return if (unreadCount >= 100) 99 else unreadCount
    }

    fun setNotificationDetails(data: NotificationModel) {
        _state.value = _state.value.copy(
            notificationDetail = data
        )
    }

    fun setShowChatScreenCallback(callback: (String) -> Unit) {
        _state.value = _state.value.copy(
            showChatScreenCallback = callback
        )
    }

    fun resetChatScreenCallback() {
        _state.value = _state.value.copy(
            showChatScreenCallback = null
        )
    }

    // Lists the years from ndflPeriodStart up to the current calendar year as strings, oldest
    // first. If the start is two years before now, three strings are returned. The do-while adds
    // the start year even when it is the current year or later, so the list is never empty.
    fun getNdflYears(): List<String> {
        val years = mutableListOf<String>()
        val now = Calendar.getInstance().get(Calendar.YEAR)
        var year = _state.value.ndflPeriodStart
        do {
            years.add(year.toString())
            year++
        } while (year <= now)
        return years
    }

    // A null offer list counts as every type being available. With a list, the type must appear in
    // it.
    private fun checkAvailableContractType(offers: List<AvailableOffersDto.OfferDto>?, type: String): Boolean {
        return if (offers == null) {
            true
        } else {
            val ofs: AvailableOffersDto.OfferDto?
            if (type == PetitionType.NEW_NPO.value) {
                // A new NPO contract counts as available if any offer has one of the NPO2, NPO3 or
                // NPO3V types. Other types must match the requested type string exactly.
                ofs = offers.firstOrNull { it.type == NpoType.NPO2.value || it.type == NpoType.NPO3.value || it.type == NpoType.NPO3V.value }
            } else {
                ofs = offers.firstOrNull { it.type == type }
            }
            // true when a matching offer was found.
            ofs != null
        }
    }

    // Stores the claim id in state for the screen; null clears it. resetState also clears it.
    fun setNewClaimId(claimId: String?) {
        _state.value = _state.value.copy(
            newClaimId = claimId
        )
    }

    // Stores the pension petition id in state; null clears it.
    fun setPensionPetitionId(id: String?) {
        _state.value = _state.value.copy(
            pensionPetitionId = id
        )
    }
}
