package ru.elrorel.npfalliance.android.presentation.newcontract.form

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.focus.FocusManager

internal class SubmitContactsAction(
    private val focusManager: FocusManager,
    private val viewModel: NewContractFormViewModel?
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        // Submit after a short delay so the focus change settles first
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs 300 ms later on the main looper, holding viewModel until then, even if the
            // screen has gone.
            viewModel?.onEvent(NewContractFormEvent.SubmitContactsPage)
        }, 300)
    }
}
