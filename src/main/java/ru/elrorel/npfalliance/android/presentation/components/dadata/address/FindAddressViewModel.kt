/*
 * Holds address suggestions as Compose state and throttles lookups through FindAddressUseCase.
 * fetchAddresses opens a 500 ms window with a main-looper Handler, cancels the previous flow
 * collection and writes each Success result into the state as a list of strings. When the window
 * ends, the Handler callback replays the last held-back input. setAddress stores the chosen
 * address, and three methods reset the whole state.
 */
package ru.elrorel.npfalliance.android.presentation.components.dadata.address

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.domain.usecase.dadata.FindAddressUseCase

@HiltViewModel
class FindAddressViewModel @Inject constructor(
    private val findAddressUseCase: FindAddressUseCase
) : ViewModel() {
    private val _state = mutableStateOf(FindAddressState())
    val state: State<FindAddressState> = _state
    private val dadataDelay = 500L // время ожидания отправки запроса на dada
    /**
     * False while a window is open; only the delayed Handler callback sets it back to true.
     */
    private var isReadyToRequest = true
    /**
     * Only the latest held-back input survives: "a" at 0 ms, "ab" at 100 ms and "abc" at 300 ms
     * request "a" at once and "abc" at 500 ms, and the replay opens a new window until 1000 ms.
     */
    private var pendingValue: String? = null
    private var fetchJob: Job? = null

    /**
     * Confirm, dismiss and resetState all swap in a fresh default state, dropping both the
     * suggestions and the selected address.
     */
    fun onDialogConfirm() {
        _state.value = FindAddressState()
    }

    fun onDialogDismiss() {
        _state.value = FindAddressState()
    }

    fun resetState() {
        _state.value = FindAddressState()
    }

    fun fetchAddresses(value: String) {
        // Only one request starts per dadataDelay window (500 ms). The latest value passed while
        // the flag is false is kept and requested when the window ends.
        if (isReadyToRequest) {
            isReadyToRequest = false
            val looper = Looper.getMainLooper()
            Handler(looper).postDelayed({
                isReadyToRequest = true
                pendingValue?.let {
                    pendingValue = null
                    fetchAddresses(it)
                }
            }, dadataDelay)

            // Each call starts its own collection in viewModelScope. The earlier collection is
            // cancelled here.
            fetchJob?.cancel()
            fetchJob = findAddressUseCase(value).onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        // A missing success list clears the old suggestions instead of keeping
                        // them, and null values become empty strings, so the list has one item per
                        // entry in the response.
                        if (result.data?.success != null) {
                            _state.value = _state.value.copy(
                                result.data.success.map { it.value ?: "" }
                            )
                        } else {
                            _state.value = _state.value.copy(emptyList())
                        }
                    }

                    is Resource.Loading -> {}
                    is Resource.Error -> {}
                }
            }.launchIn(viewModelScope)
        } else {
            pendingValue = value
        }
    }

    // выбор адреса
    fun setAddress(address: String) {
        _state.value = _state.value.copy(selectedAddress = address)
    }
}
