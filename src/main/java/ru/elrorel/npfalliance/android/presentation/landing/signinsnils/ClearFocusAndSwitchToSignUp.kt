/*
 * Action that drops keyboard focus and then asks the view model to switch to sign-up.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

import androidx.compose.ui.focus.FocusManager

internal class ClearFocusAndSwitchToSignUp(
    private val focusManager: FocusManager,
    private val viewModel: SignInSnilsViewModel?,
) : () -> Unit {

    override fun invoke() {
        focusManager.clearFocus()
        // Does nothing for a null view model, though focus is already cleared.
        viewModel?.switchToSignUp()
    }
}
