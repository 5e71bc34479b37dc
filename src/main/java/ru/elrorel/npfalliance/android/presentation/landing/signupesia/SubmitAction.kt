package ru.elrorel.npfalliance.android.presentation.landing.signupesia

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.focus.FocusManager

/**
 * PersonalDataScreen: submit click — clears focus, then submits the form after 300 ms.
 */
class SubmitAction(
    private val focusManager: FocusManager,
    private val viewModel: SignUpEsiaViewModel?
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        val handler = Handler(Looper.getMainLooper())
        // Not gated like close. A null view model is checked only when the delayed task runs.
        handler.postDelayed({ viewModel?.onEvent(SignUpEsiaFormEvent.Submit) }, 300L)
    }
}
