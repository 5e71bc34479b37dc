/*
 * Returns a close action that, when the view model allows closing, clears focus and then asks the
 * view model to close on the main thread.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager

@Composable
internal fun closeScreenFunction(viewModel: NewContractFormViewModel?): () -> Unit {
    val focusManager: FocusManager = LocalFocusManager.current
    // Keyless remember keeps the first viewModel and focus manager for as long as this call stays
    // in composition.
    return remember<() -> Unit> {
        {
            if (viewModel?.isCloseButtonAvailable() == true) {
                focusManager.clearFocus()
                // Closing is delayed so the keyboard can hide first
                Handler(Looper.getMainLooper()).postDelayed({ viewModel.requestClose() }, 300L)
            }
        }
    }
}
