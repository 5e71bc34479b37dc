/*
 * Cleanup that runs when the owning DisposableEffect leaves composition. It resets the view
 * model's state first, then sets the status bar to white with dark icons.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

import androidx.compose.runtime.DisposableEffectResult

import com.google.accompanist.systemuicontroller.SystemUiController

import ru.elrorel.npfalliance.android.presentation.ui.theme.white

private class SignInSnilsDisposableEffect(
    private val viewModel: SignInSnilsViewModel?,
    private val systemUiController: SystemUiController,
) : DisposableEffectResult {

    override fun dispose() {
        // Reset is skipped for a null view model, but the status bar is still recoloured.
        viewModel?.resetState()
        systemUiController.setStatusBarColor(color = white, darkIcons = true)
    }
}
