/*
 * Disposable effect result whose dispose does nothing, so no cleanup runs when the effect is left.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

import androidx.compose.runtime.DisposableEffectResult

class RequisitesPetitionScreenDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
