/*
 * Drives a two-pass, four-digit PIN entry: digits build pin, the first full code moves into newPin
 * and the second into repeatPin. A match saves the PIN and asks about biometrics, while a mismatch
 * raises isNotMatch. Screen flags live in state, and the entry strings are separate Compose state
 * the UI reads directly. Input stops once repeatPin is filled, so resetState must be called to
 * start over.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGreen
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet

class CreatePinViewModel @Inject constructor() : ViewModel() {
    private val _state = mutableStateOf(CreatePinState())
    val state: State<CreatePinState> = _state

    var pin: String by mutableStateOf("")
        private set
    var newPin: String by mutableStateOf("")
        private set
    private var repeatPin: String by mutableStateOf("")
    var isRepeatingCode: Boolean by mutableStateOf(false)
        private set

    /**
     * Both dialog handlers close the alert and go home; only confirm, and only when useBiometric
     * was set, turns on biometric entry.
     */
    fun onDialogConfirm() {
        if (state.value.useBiometric) {
            AllianceApplication.enterUsingBiometric = true
        }
        _state.value = _state.value.copy(
            goHome = true,
            alertVM = null
        )
    }

    fun onDialogDismiss() {
        _state.value = _state.value.copy(
            goHome = true,
            alertVM = null
        )
    }

    /**
     * Digits go to the first pass while newPin is blank and to the second while repeatPin is
     * blank; once both are filled, input is ignored.
     */
    fun addDigit(value: String) {
        if (newPin.isBlank()) {
            pin += value
            if (pin.length == 4) {
                newPin = pin
                // newPin is set at once, so the phase switches immediately, while clearing pin
                // waits 400 ms and the four filled dots stay visible meanwhile.
                Handler(Looper.getMainLooper()).postDelayed({
                    pin = ""
                    isRepeatingCode = true
                }, 400)
            }
        } else if (repeatPin.isBlank()) {
            pin += value
            if(pin.length == 4) {
                repeatPin = pin
                checkCode()
            }
        }
    }

    fun dotColor(index: Int): Color {
        // After the second pass every dot shares one color, green if both codes are equal and red
        // otherwise, whatever the index.
        if (repeatPin.isNotBlank()) return if (repeatPin == newPin) lightGreen else red
        // With two digits entered, every index of 2 or less is violet and the rest are gray.
        return if (index <= pin.length ) violet else mediumGray
    }

    private fun checkCode() {
        if (repeatPin == newPin) {
            // pin holds the same four digits as newPin here, since it was just copied into
            // repeatPin.
            AllianceApplication.savePin(pin)
            requestBiometricRule()
        } else {
            // A fresh instance replaces the state, so earlier flags such as alertVM are dropped
            // rather than merged.
            _state.value = CreatePinState(isNotMatch = true)
        }
    }

    private fun requestBiometricRule() {
        if (AllianceApplication.isBiometricIsAvailable()) {
            _state.value = CreatePinState(
                alertVM = AlertViewModel(
                    null,
                    null,
                    R.string.attention,
                    R.string.alert_message_face_id_enter,
                    true
                ),
                useBiometric = true
            )
        } else _state.value = _state.value.copy(goHome = true)
    }

    fun resetState() {
        _state.value = CreatePinState()
        // State clears at once but the entry strings only after 1200 ms, so until then addDigit
        // still sees the old newPin and repeatPin.
        Handler(Looper.getMainLooper()).postDelayed({
            isRepeatingCode = false
            pin = ""
            newPin = ""
            repeatPin = ""
        }, 1200)
    }
}
