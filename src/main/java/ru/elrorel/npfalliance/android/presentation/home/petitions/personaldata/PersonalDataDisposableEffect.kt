/*
 * An effect result whose dispose does nothing, so disposal needs no cleanup.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

import androidx.compose.runtime.DisposableEffectResult

internal class PersonalDataDisposableEffect : DisposableEffectResult {
    override fun dispose() = Unit
}
