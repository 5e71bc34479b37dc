/*
 * Serves as a no-argument callback that first clears keyboard focus and only then runs the
 * supplied new-contract action.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

import androidx.compose.ui.focus.FocusManager

internal class ClearFocusAndShowContract(
    private val focusManager: FocusManager,
    private val onShowNewContract: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        onShowNewContract()
    }
}
