/*
 * Keeps more-services screen state in a Compose MutableState, exposed through the read-only state
 * property, and replaces the whole value on every event.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.services

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel

@HiltViewModel
class MoreServicesViewModel @Inject constructor(): ViewModel() {
    private val _state: MutableState<MoreServicesState> = mutableStateOf(MoreServicesState())
    val state: State<MoreServicesState> = _state

    /**
     * Every method builds a fresh MoreServicesState, so any alertVM currently shown is cleared.
     * Confirming the dialog sets needToLogout to true.
     */
    fun onDialogConfirm() {
        _state.value = MoreServicesState(needToLogout = true)
    }

    fun onDialogDismiss() {
        _state.value = MoreServicesState(needToLogout = false)
    }

    /**
     * Shows the logout confirmation alert, and needToLogout reverts to its default of false.
     */
    fun confirmLogout() {
        _state.value = MoreServicesState(alertVM = AlertViewModel(headerId = R.string.alert_logout_title,
            messageId = R.string.alert_logout_message))
    }

    fun resetState() {
        _state.value = MoreServicesState(needToLogout = false)
    }
}
