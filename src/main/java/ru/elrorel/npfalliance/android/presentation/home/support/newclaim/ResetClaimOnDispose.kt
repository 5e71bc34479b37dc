/*
 * DisposableEffect cleanup that resets the view model's state on dispose; a null view model skips
 * it.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

import androidx.compose.runtime.DisposableEffectResult

class ResetClaimOnDispose(private val viewModel: NewClaimViewModel?) : DisposableEffectResult {
    override fun dispose() {
        viewModel?.resetState()
    }
}
