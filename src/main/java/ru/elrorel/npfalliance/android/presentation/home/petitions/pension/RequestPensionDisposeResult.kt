/*
 * DisposableEffectResult whose dispose does nothing, so disposing the effect releases nothing.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.DisposableEffectResult

internal class RequestPensionDisposeResult : DisposableEffectResult {
    override fun dispose() {}
}
