/*
 * Drives a four-digit PIN sign-in screen: digits collect in pin, which is compared with
 * AllianceApplication.pin once the fourth arrives, and the outcome is published through a Compose
 * state holding a SignInPinState. Every update replaces the whole state object, so setting one
 * flag clears all the others. The screen reads pin for dot colours and the right-hand button's
 * icon. A finished entry stays locked at four digits until resetPin clears it.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinpin

import android.os.Handler
import android.os.Looper

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Backspace
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGreen
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet

class SignInPinViewModel @Inject constructor() : ViewModel() {
	
	private val _state = mutableStateOf(SignInPinState())
	val state: State<SignInPinState> = _state
	
	var pin by mutableStateOf("")
		private set
	
	private fun getData() {
		// A matching PIN and successful biometrics reach the same outcome, and any alert or other
		// flag is dropped.
		_state.value = SignInPinState(isPinCorrect = true)
	}
	
	fun onDialogConfirm() {
		// In this class only onLeftServiceButtonClick sets isWantToLogout, so only confirming that
		// dialog wipes stored app data and raises logout; confirming any other dialog just closes
		// it.
		if (_state.value.isWantToLogout) {
			AllianceApplication.resetData()
		}
		_state.value = SignInPinState(logout = _state.value.isWantToLogout)
	}
	
	fun onDialogDismiss() {
		_state.value = SignInPinState()
	}
	
	fun resetState() {
		_state.value = SignInPinState()
	}
	
	fun showAlertBiometricWasChanged() {
		_state.value = SignInPinState(
			alertVM = AlertViewModel(
				headerId = R.string.alert_attention_title,
				messageId = R.string.alert_message_face_id_changed
			)
		)
	}
	
	fun addDigit(value: String) {
		// Digits beyond four are ignored, so after a wrong entry, input stays blocked until
		// resetPin empties pin.
		if (pin.length < 4) {
			pin += value
			if (pin.length == 4) {
				// The comparison runs only when the fourth digit lands: entering 1, 2, 3 changes
				// nothing, and the fourth digit sets isPinCorrect or isPinWrong.
				if (pin == AllianceApplication.pin) {
					getData()
				} else {
					_state.value = SignInPinState(isPinWrong = true)
				}
			}
		}
	}
	
	fun onLeftServiceButtonClick() {
		_state.value = SignInPinState(
			alertVM = AlertViewModel(
				null,
				null,
				R.string.attention,
				R.string.alert_logout_message,
				true
			),
			isWantToLogout = true
		)
	}
	
	fun onRightServiceButtonClick() {
		
		// One button does two jobs, matching rightButtonIcon. With no digits and biometric login
		// enabled, it asks for the biometric prompt; with digits present, it deletes the last one.
		// With no digits and no biometrics, it does nothing.
		if (pin.isEmpty() && AllianceApplication.isBiometricIsAvailable() && AllianceApplication.enterUsingBiometric) {
			_state.value = SignInPinState(isBiometricVisible = true)
		} else if (pin.isNotEmpty()) {
			pin = pin.dropLast(1)
		}
	}
	
	fun rightButtonIcon(): ImageVector? = if (pin.isNotEmpty()) Icons.Filled.Backspace
	else if (AllianceApplication.isBiometricIsAvailable() && AllianceApplication.enterUsingBiometric) Icons.Filled.Fingerprint
	else null
	
	fun resetPin() {
		_state.value = SignInPinState()
		
		// Clear the entered digits after a short delay so the result colour stays visible
		Handler(Looper.getMainLooper()).postDelayed({
			pin = ""
		}, 1200)
	}
	
	fun resetBiometricState() {
		_state.value = SignInPinState()
	}
	
	fun biometricAuthCorrect() {
		// Clears any pending state first, then marks success exactly as a correct PIN does.
		_state.value = SignInPinState()
		getData()
	}
	
	fun getColor(index: Int): Color {
		// A full entry colours every dot green or red depending on the match. Otherwise a dot is
		// violet when index <= pin.length, so with two digits entered, indices up to 2 are violet.
		return if (pin.length == 4) {
			if (pin == AllianceApplication.pin) lightGreen
			else red
		} else {
			if (index <= pin.length) violet
			else mediumGray
		}
	}
	
	fun isBackSpaceButton(): Boolean {
		return pin.isNotEmpty()
	}
	
}
