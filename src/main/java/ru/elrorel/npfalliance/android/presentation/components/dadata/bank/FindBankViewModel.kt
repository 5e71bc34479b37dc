/*
 * Holds bank search results as Compose state, throttles lookups through FindBankUseCase and
 * records the chosen BIC. fetchAddresses opens a 500 ms window on the main looper and cancels the
 * previous flow collection. It then turns each Success item into a BankModel with toBankModel.
 * When the window ends, the Handler callback replays the latest held-back input, and that replay
 * opens a new window. setBic stores the selection, and three methods replace the state with a
 * default one.
 */
package ru.elrorel.npfalliance.android.presentation.components.dadata.bank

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
import ru.elrorel.npfalliance.android.data.dto.dadata.toBankModel
import ru.elrorel.npfalliance.android.domain.usecase.dadata.FindBankUseCase

@HiltViewModel
class FindBankViewModel @Inject constructor(
    private val findBankUseCase: FindBankUseCase
) : ViewModel() {
    private val _state = mutableStateOf(FindAddressState())
    val state: State<FindAddressState> = _state
    private val dadataDelay = 500L // время ожидания отправки запроса на dada
    /**
     * False during a window; only the delayed callback posted in fetchAddresses resets it to true.
     */
    private var isReadyToRequest = true
    /**
     * Calls at 0, 200 and 450 ms request the first value at once. The third value overwrites the
     * second and is requested at 500 ms. If nothing arrives during a window, the callback only
     * reopens the flag.
     */
    private var pendingValue: String? = null
    private var fetchJob: Job? = null

    /**
     * Confirm, dismiss and resetState all discard the bank list and clear selectedBic back to an
     * empty string.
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
        // This limits requests to one every 500 ms. Input that arrives while the flag is false
        // is kept, and the latest value is requested when the flag is set again.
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

            // Every accepted call launches a separate collection in viewModelScope and cancels
            // the earlier one.
            fetchJob?.cancel()
            fetchJob = findBankUseCase(value).onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        // A Success without a success list empties banks, so results of an earlier
                        // query do not stay on screen. Loading and Error leave the state
                        // unchanged.
                        if (result.data?.success != null) {
                            _state.value = _state.value.copy(
                                banks = result.data.success.map { it.toBankModel() }
                            )
                        } else {
                            _state.value = _state.value.copy(banks = emptyList())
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

    // выбор данных банка
    fun setBic(bic: String) {
        _state.value = _state.value.copy(selectedBic = bic)
    }
}
