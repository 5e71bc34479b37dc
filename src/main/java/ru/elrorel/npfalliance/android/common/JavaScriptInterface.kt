package ru.elrorel.npfalliance.android.common

import android.webkit.JavascriptInterface

/**
 * Object added to a WebView under [Constants.JAVASCRIPT_OBJ]; [Constants.INJECT_VALUE] calls
 * [textFromWeb] from the page, which hands the text to [callback]. The call comes on the WebView's
 * JavaScript thread, not the main thread.
 */
class JavaScriptInterface(private val callback: (String) -> Unit) {

    @JavascriptInterface
    fun textFromWeb(text: String) {
        callback(text)
    }
}
