/*
 * Cleanup for a DisposableEffect that resets the view model's state when the effect leaves
 * composition or restarts.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinpin

import androidx.compose.runtime.DisposableEffectResult

internal class SignInPinDisposableResult(
    private val viewModel: SignInPinViewModel?
): DisposableEffectResult {

    override fun dispose() {
        viewModel?.resetState()
    }
}
