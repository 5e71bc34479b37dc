/*
 * Loads a sharer's transactions for a date range and exposes the outcome as one Compose state
 * snapshot. getInitialTransactions picks a default range and passes it to getTransactions, which
 * divides the millisecond bounds by 1000, formats them as day-month-year strings and collects the
 * use case's resource flow. Each emission replaces the state: Loading sets the flag, a successful
 * body fills the list and caption, and every failure goes through showError, which clears loading
 * and sets an alert. The dialog callbacks clear that alert again.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.transactions

import androidx.annotation.StringRes
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.common.toModel
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.domain.usecase.common.TransactionsUseCase
import ru.elrorel.npfalliance.android.extension.dateUsingPattern

@HiltViewModel
class TransactionsViewModel @Inject constructor(
    private val transactionsUseCase: TransactionsUseCase
) : androidx.lifecycle.ViewModel() {
    private val _state = mutableStateOf(TransactionsState())
    val state: State<TransactionsState> = _state

    private var transactionsJob: Job? = null

    /**
     * Both bounds are read as epoch milliseconds, formatted with Russian month names and joined by
     * a spaced dash.
     */
    private fun getRangeDateCaption(dateRange: Pair<Long, Long>): String {
        val dateStart = Date(dateRange.first)
        val dateEnd = Date(dateRange.second)
        val format = SimpleDateFormat("dd MMMM yyyy", Locale("ru", "RU"))

        return "${format.format(dateStart)} - ${format.format(dateEnd)}"
    }

    /**
     * Confirm and dismiss behave the same: they only clear the alert and leave the rest of the
     * state unchanged.
     */
    fun onDialogConfirm() {
        _state.value = _state.value.copy(
            alertVM = null
        )
    }

    fun onDialogDismiss() {
        _state.value = _state.value.copy(
            alertVM = null
        )
    }

    fun getInitialTransactions(idSharer: Long?) {
        // A null sharer id starts no request, so the state stays as it was.
        if (idSharer == null) return

        // Range starts on the first day of the year two years back
        val calendar = Calendar.getInstance()
        // Example: on any date in 2024 this moves to the same date in 2022, and setting
        // day-of-year 1 then gives 1 January 2022 at the current time of day.
        calendar.add(Calendar.YEAR, -2)
        calendar.set(Calendar.DAY_OF_YEAR, 1)
        val dateStart = calendar.timeInMillis
        val dateEnd = Calendar.getInstance().timeInMillis

        getTransactions(idSharer, dateStart to dateEnd)
    }

    fun getTransactions(idSharer: Long, range: Pair<Long, Long>) {
        // Integer division drops the sub-second part, so 1700000000999 becomes 1700000000.
        val dateStart = range.first / 1000
        val dateEnd = range.second / 1000

        val dateStartFormatted = dateStart.dateUsingPattern("ddMMyyyy")
        val dateEndFormatted = dateEnd.dateUsingPattern("ddMMyyyy")

        // Each call cancels the previous collection and starts its own in viewModelScope, which
        // ends when the ViewModel is cleared.
        transactionsJob?.cancel()
        transactionsJob = transactionsUseCase.invoke(idSharer, dateStartFormatted, dateEndFormatted)
            .onEach { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // A success resource can still carry a server error, so the list is
                        // checked first, then the error. A body with neither shows the generic
                        // unknown-error message.
                        if (resource.data?.success != null) {
                            _state.value = _state.value.copy(
                                isLoading = false,
                                transactions = resource.data.success.map { it.toModel() },
                                rangeTitle = getRangeDateCaption(range)
                            )
                        } else if (resource.data?.error != null) {
                            showError(resource.data.error.errorMessage)
                        } else {
                            showError(R.string.error_unknown_error)
                        }
                    }
                    is Resource.Error -> {
                        // Every transport failure maps to the same not-responding message, and
                        // nothing from the error itself is shown.
                        showError(R.string.error_server_is_not_responded)
                    }
                    is Resource.Loading -> {
                        // Only the flag changes, so the previous list and caption stay in place
                        // until a success replaces them.
                        _state.value = _state.value.copy(isLoading = true)
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * The server's text is shown as it is, and the header is always the error header.
     */
    private fun showError(text: String) {
        _state.value = _state.value.copy(
            isLoading = false,
            alertVM = AlertViewModel(
                message = text,
                headerId = R.string.alert_header_error
            )
        )
    }

    /**
     * Same as the text overload, but it stores a string resource id instead of text.
     */
    private fun showError(@StringRes resId: Int) {
        _state.value = _state.value.copy(
            isLoading = false,
            alertVM = AlertViewModel(
                messageId = resId,
                headerId = R.string.alert_header_error
            )
        )
    }
}
