/*
 * Drives the notifications screen through a Compose State holding a NotificationsState. markAsRead
 * calls the mark-read use case. Only a success flag of true leads on to getNotificationDetails,
 * which marks the model read and loads its details into state. Each Loading emission replaces the
 * whole state with a fresh loading one, while both showError overloads copy the current state to
 * add an error alert and clear loading. The dialog callbacks and resetState return the state to
 * its defaults.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.notifications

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
import ru.elrorel.npfalliance.android.data.dto.common.toNotificationModel
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.home.NotificationModel
import ru.elrorel.npfalliance.android.domain.usecase.common.MarkNotificationReadUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.NotificationDetailsUseCase

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val markNotificationReadUseCase: MarkNotificationReadUseCase,
    private val notificationDetailsUseCase: NotificationDetailsUseCase
) : ViewModel() {

    /**
     * Private mutable backing for the state. The screen reads only the read-only state below, so
     * only this class changes it.
     */
    private val _state = mutableStateOf(NotificationsState())
    val state: State<NotificationsState> = _state

    /**
     * Both dialog callbacks restore the default state, which clears any alert, details and loading
     * flag.
     */
    fun onDialogConfirm() {
        _state.value = NotificationsState()
    }

    fun onDialogDismiss() {
        _state.value = NotificationsState()
    }

    fun markAsRead(notification: NotificationModel) {
        markNotificationReadUseCase(notification.id)
            .onEach { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // A null body, or a success value other than true, counts as failure, so
                        // in that case the details request is never started.
                        if (resource.data?.success == true) {
                            getNotificationDetails(notification)
                        } else {
                            showError(R.string.error_unknown_error)
                        }
                    }
                    is Resource.Error -> {
                        showError(R.string.error_server_is_not_responded)
                    }
                    is Resource.Loading -> {
                        // Replaces the state wholesale, so an earlier alert or open details are
                        // cleared while loading.
                        _state.value = NotificationsState(isLoading = true)
                    }
                }
            }.launchIn(viewModelScope)
    }

    private fun getNotificationDetails(notification: NotificationModel) {
        // Runs before the details request starts, so it happens whatever that request later
        // returns.
        notification.markAsRead()
        notificationDetailsUseCase(notification.id)
            .onEach { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // Checked in order: a success payload opens the details, otherwise the
                        // server's error message is shown, otherwise a generic error.
                        resource.data?.success?.let { notificationData ->
                            _state.value = NotificationsState(
                                showNotificationDetails = true,
                                notificationDetails = notificationData.toNotificationModel()
                            )
                        } ?: run {
                            resource.data?.error?.let { error ->
                                showError(error.errorMessage)
                            } ?: run {
                                showError(R.string.error_unknown_error)
                            }
                        }
                    }
                    is Resource.Error -> {
                        showError(R.string.error_server_is_not_responded)
                    }
                    is Resource.Loading -> {
                        _state.value = NotificationsState(isLoading = true)
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Has the same effect as the dialog callbacks. It does not cancel flows already launched, so
     * their later emissions can still change the state.
     */
    fun resetState() {
        _state.value = NotificationsState()
    }

    /**
     * Uses copy, so only the alert and the loading flag change and the other fields are kept.
     */
    private fun showError(message: String) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                message = message,
                headerId = R.string.alert_header_error
            ),
            isLoading = false,
        )
    }

    /**
     * Works like the String overload but takes a string resource id, for errors that have no
     * server message.
     */
    private fun showError(messageId: Int) {
        _state.value = _state.value.copy(
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_error,
                messageId = messageId
            ),
            isLoading = false,
        )
    }
}
