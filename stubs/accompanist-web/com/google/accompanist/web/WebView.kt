// Stand-in for accompanist-web (com.google.accompanist:accompanist-web, not served here):
// `WebView(state, modifier, onCreated, client)`, `rememberWebViewState(url)` and
// `AccompanistWebViewClient`, a small wrapper that shows an android.webkit.WebView in Compose.
package com.google.accompanist.web

import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The page a [WebView] shows. A new URL gives a new state, which the [WebView] then loads.
 */
class WebViewState(val url: String)

/**
 * Remembers the state for [url]; it is made anew when [url] changes.
 */
@Composable
fun rememberWebViewState(url: String): WebViewState = remember(url) { WebViewState(url) }

/**
 * The client a [WebView] reports page events to. Subclasses override onPageStarted and
 * onPageFinished of [WebViewClient].
 */
open class AccompanistWebViewClient : WebViewClient()

/**
 * Shows an android.webkit.WebView filling [modifier]'s bounds and loads the URL of [state] each
 * time the state changes. A blank URL loads nothing. [onCreated] runs once, right after the view
 * is made and before the first load, so settings and JavaScript interfaces set there apply to
 * every page.
 */
@Composable
fun WebView(
    state: WebViewState,
    modifier: Modifier = Modifier,
    onCreated: (android.webkit.WebView) -> Unit = {},
    client: AccompanistWebViewClient = remember { AccompanistWebViewClient() },
) {
    var webView by remember { mutableStateOf<android.webkit.WebView?>(null) }

    AndroidView(
        factory = { context ->
            android.webkit.WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                onCreated(this)
                webViewClient = client
                webView = this
            }
        },
        modifier = modifier,
        update = { it.webViewClient = client }
    )

    LaunchedEffect(webView, state) {
        val view = webView ?: return@LaunchedEffect
        if (state.url.isNotBlank()) {
            view.loadUrl(state.url)
        }
    }
}
