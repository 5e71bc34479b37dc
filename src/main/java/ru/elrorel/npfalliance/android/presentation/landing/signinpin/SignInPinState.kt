/*
 * Holds the sign-in PIN screen's one-shot flags and optional alert; the defaults describe an idle
 * screen with nothing to show.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinpin

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel

data class SignInPinState (
	val alertVM: AlertViewModel? = null,
	val isWantToLogout: Boolean = false,
	val logout: Boolean = false,
	val isPinWrong: Boolean = false,
	val isPinCorrect: Boolean = false,
	val isBiometricVisible: Boolean = false,
	val goToMain: Boolean = false,
)
