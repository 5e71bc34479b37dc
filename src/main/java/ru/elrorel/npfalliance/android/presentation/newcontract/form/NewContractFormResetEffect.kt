/*
 * Disposable-effect result that resets the form view model's state when its effect is disposed,
 * and does nothing for a null view model.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.runtime.DisposableEffectResult

class NewContractFormResetEffect(private val viewModel: NewContractFormViewModel?) : DisposableEffectResult {
    override fun dispose() {
        viewModel?.resetState()
    }
}
