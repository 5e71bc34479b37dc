/*
 * Submits the contacts page: clears Compose focus, then posts SubmitContatcsPage to the model on
 * the main looper after a 300 ms delay.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

import android.os.Handler
import android.os.Looper

import androidx.compose.ui.focus.FocusManager

internal class ContactsSubmitAction(
    private val focusManager: FocusManager,
    private val model: SignUpViewModel?,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        val handler = Handler(Looper.getMainLooper())
        // The event is sent 300 ms after clearFocus returns, not during this call; skipped if
        // model is null.
        handler.postDelayed({
            model?.onEvent(SignUpFormEvent.SubmitContatcsPage)
        }, DELAY)
    }

    companion object {
        private const val DELAY = 300L
    }
}
