/*
 * Serves as the result of a DisposableEffect: on disposal it calls resetState on the view model,
 * or does nothing if that is null.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.runtime.DisposableEffectResult

class NewPetitionResetOnDispose(
    private val viewModel: NewPetitionViewModel?,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel?.resetState()
    }
}
