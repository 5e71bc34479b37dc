/*
 * Enables JavaScript on a WebView and registers a JavaScriptInterface under the name
 * javascript_obj, wrapping a JsResponseHandler that marks data as received, clears web data and
 * forwards the response.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.common.JavaScriptInterface

/**
 * EsiaScreen: configures the WebView and attaches the JS interface.
 */
class WebViewSetup(
    private val viewModel: SignUpEsiaViewModel?,
    private val isDataReceived: MutableState<Boolean>
) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        // The clear action is bound to this same WebView, so a response wipes the view that
        // produced it.
        val clearWebData = ClearWebDataAction(webView)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(
            JavaScriptInterface(
                JsResponseHandler(viewModel, isDataReceived, clearWebData)
            ),
            "javascript_obj"
        )
    }
}
