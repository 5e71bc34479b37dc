/*
 * Serves as the cleanup of a Compose disposable effect: when disposed, it resets the sign-up view
 * model's state and sets the status bar back to violet.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

import androidx.compose.runtime.DisposableEffectResult
import com.google.accompanist.systemuicontroller.SystemUiController
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet

internal class SignUpStatusBarReset(
    private val viewModel: SignUpViewModel?,
    private val systemUiController: SystemUiController
) : DisposableEffectResult {
    override fun dispose() {
        // A null view model skips only the reset; the status bar is still recoloured below.
        viewModel?.resetState()
        // darkIcons = false asks for light status bar icons.
        systemUiController.setStatusBarColor(
            color = violet,
            darkIcons = false
        )
    }
}
