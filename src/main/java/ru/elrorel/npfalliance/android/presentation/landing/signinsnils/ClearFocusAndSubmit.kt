/*
 * Submit action that drops keyboard focus first and then sends the Submit form event to the view
 * model.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

import androidx.compose.ui.focus.FocusManager

internal class ClearFocusAndSubmit(
    private val focusManager: FocusManager,
    private val viewModel: SignInSnilsViewModel?
) : () -> Unit {

    override fun invoke() {
        focusManager.clearFocus()
        // Skipped when the view model is null, though focus is still cleared.
        viewModel?.onEvent(event = SignInSnilsFormEvent.Submit)
    }
}
