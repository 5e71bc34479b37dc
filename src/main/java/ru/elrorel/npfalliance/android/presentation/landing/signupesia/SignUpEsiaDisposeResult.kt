/*
 * Cleanup for a DisposableEffect on the sign-up screen: it resets the view model's state if one
 * was given, then sets the status bar to violet.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

import androidx.compose.runtime.DisposableEffectResult
import com.google.accompanist.systemuicontroller.SystemUiController
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet

class SignUpEsiaDisposeResult(
    private val viewModel: SignUpEsiaViewModel?,
    private val systemUiController: SystemUiController
) : DisposableEffectResult {
    override fun dispose() {
        viewModel?.resetState()
        // Passing false for darkIcons asks for light status-bar icons over violet.
        systemUiController.setStatusBarColor(violet, false)
    }
}
