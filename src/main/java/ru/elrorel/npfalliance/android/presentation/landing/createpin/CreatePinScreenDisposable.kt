/*
 * When the disposable effect leaves composition, resets the view model's state; nothing happens
 * without one.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

import androidx.compose.runtime.DisposableEffectResult

internal class CreatePinScreenDisposable(
    private val viewModel: CreatePinViewModel?,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel?.resetState()
    }
}
