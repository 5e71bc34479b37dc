package ru.elrorel.npfalliance.android.presentation.landing.signupesia

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState

/**
 * EsiaScreen: marks data as received, clears web data on the main thread,
 * then passes the JS response to the view model.
 */
class JsResponseHandler(
    private val viewModel: SignUpEsiaViewModel?,
    private val isDataReceived: MutableState<Boolean>,
    private val clearWebData: () -> Unit
) : (String) -> Unit {
    override fun invoke(response: String) {
        // The flag is set before the clearing is posted and before the view model sees the
        // response.
        isDataReceived.value = true
        val handler = Handler(Looper.getMainLooper())
        // Posted, so the clearing never runs inside this call.
        handler.post(ClearWebDataTask(clearWebData))
        viewModel?.handleResult(response)
    }
}
