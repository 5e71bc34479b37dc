/*
 * Wipes web storage, cookies, cache, form data, history and SSL choices, then detaches the
 * JavaScript bridge from the given WebView.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView

/**
 * EsiaScreen: clears all WebView data via multiple APIs.
 */
class ClearWebDataAction(private val webView: WebView) : () -> Unit {
    override fun invoke() {
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        webView.clearCache(true)
        webView.clearFormData()
        webView.clearHistory()
        webView.clearSslPreferences()
        // This name matches the one WebViewSetup registers, so the page can no longer reach the
        // response handler.
        webView.removeJavascriptInterface("javascript_obj")
    }
}
