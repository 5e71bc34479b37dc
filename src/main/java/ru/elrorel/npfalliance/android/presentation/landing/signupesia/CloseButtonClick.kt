/*
 * Handles the close click: if the view model allows closing, it clears focus and then posts
 * RequestCloseTask to the main thread 300 ms later.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.focus.FocusManager

/**
 * EsiaScreen: close button click — clears focus, then requests close after 300 ms.
 */
class CloseButtonClick(
    private val viewModel: SignUpEsiaViewModel?,
    private val focusManager: FocusManager
) : () -> Unit {
    override fun invoke() {
        // A null view model or an unavailable close button does nothing.
        if (viewModel != null && viewModel.isCloseButtonAvailable()) {
            focusManager.clearFocus()
            Handler(Looper.getMainLooper()).postDelayed(RequestCloseTask(viewModel), 300L)
        }
    }
}
