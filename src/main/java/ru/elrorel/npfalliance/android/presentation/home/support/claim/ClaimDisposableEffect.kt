/*
 * A DisposableEffect result whose dispose step does nothing, so leaving composition releases
 * nothing.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claim

import androidx.compose.runtime.DisposableEffectResult

internal class ClaimDisposableEffect : DisposableEffectResult {

    override fun dispose() {
        // No action
    }
}
