/*
 * Sign-up switch action that goes through the shared ClickHelper instance. On each call,
 * ClickHelper receives a fresh ClearFocusAndSwitchToSignUp built from the same focus manager and
 * view model.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

import androidx.compose.ui.focus.FocusManager

import ru.elrorel.npfalliance.android.common.ClickHelper

internal class ClickOnceSwitchToSignUp(
    private val focusManager: FocusManager,
    private val viewModel: SignInSnilsViewModel?,
) : () -> Unit {

    override fun invoke() {
        // A new wrapper object is created on every invocation, so clickOnce never gets the same
        // instance twice.
        ClickHelper.getInstance().clickOnce(
            ClearFocusAndSwitchToSignUp(
                focusManager = focusManager,
                viewModel = viewModel,
            ),
        )
    }
}
