/*
 * Runs the ESIA cover through a shared protocol with NewContractRootViewModel. The composable
 * installs a setUrl callback on the view model and asks the view model for the address, and each
 * new url value it gets back is loaded by the WebView. The remembered client turns the view
 * model's loader on and off around each page and loads Constants.INJECT_VALUE after every finished
 * page. The JavaScript interface registered as Constants.JAVASCRIPT_OBJ takes the result, wipes
 * the WebView's stored data and forwards the result. The view model's state then drives the
 * loader, an alert dialog and the close flag.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.esia

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.JavaScriptInterface
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.newcontract.NewContractRootViewModel
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Gosuslugi (ESIA) cover of the new-contract flow. It asks the root view model for the ESIA URL,
 * opens it in a WebView and, when the return page has loaded, hands the JSON of its first <pre>
 * to [NewContractRootViewModel.handleResult]. onSuccess is called once the client data is stored,
 * and also when the cover is closed; the caller opens the form only when client data is there.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun NewContractEsiaScreen(
    onSuccess: () -> Unit,
    viewModel: NewContractRootViewModel?
) {

    // The context serves only as the LaunchedEffect key, so the URL is requested when the screen
    // enters composition and again only if the context changes.
    val context = LocalContext.current
    val manager = LocalFocusManager.current
    // Null when there is no view model, and then no loader, dialog or close handling is drawn at
    // the end.
    val state = viewModel?.state?.value

    // Set to true only by the JavaScript callback below, and kept across recompositions by
    // remember; it switches on the white overlay over the WebView.
    var isDataReceived by remember { mutableStateOf(false) }

    // Changed only through the setUrl lambda that is handed to the view model below.
    var url by remember { mutableStateOf("") }

    // Each new value of url gives the WebView a new address to load.
    val webViewState = rememberWebViewState(url = url)

    // Remembered so that one client instance outlives recompositions; its overrides capture the
    // viewModel seen in the first composition.
    val webClient = remember {
        object : AccompanistWebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                viewModel?.enableLoadingView(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                viewModel?.enableLoadingView(false)
                // Runs after every finished page, including pages reached before the return page;
                // the injected code reaches the app only through the interface added in onCreated.
                view?.loadUrl(Constants.INJECT_VALUE)
            }
        }
    }

    // Effects run after the composition is applied, so setUrl at the assignment below is already
    // installed when the view model produces the address.
    LaunchedEffect(context) {
        viewModel?.requestEsiaUrl()
    }

    // With enabled = true, every back press on this screen leaves the cover the same way as the
    // close icon: focus is cleared, then onSuccess runs.
    BackHandler(enabled = true) {
        manager.clearFocus()
        onSuccess()
    }

    // remember keeps one lambda object, so the same setter is assigned on every recomposition;
    // calling it writes url, which triggers a recomposition and a new load.
    viewModel?.setUrl = remember { { newUrl: String -> url = newUrl } }

    // The full-size clickable with no indication and an empty onClick takes every tap, so touches
    // do not pass to content drawn beneath the cover.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = white)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            ),
        contentAlignment = Alignment.TopStart
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            // The bar is pinned to the parent's top, and the body runs from the bar's bottom to
            // the parent's bottom, with fillToConstraints giving it exactly that height.
            val (topBar, body) = createRefs()

            TopAppBarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .constrainAs(topBar) {
                        top.linkTo(parent.top)
                        bottom.linkTo(body.top)
                        width = Dimension.matchParent
                    },
                headerId = R.string.title_esia_personal_info_navigation_bar,
                leftVector = Icons.Filled.Close,
                onLeftClick = {
                    manager.clearFocus()
                    onSuccess()
                }
            )
            Box(
                modifier = Modifier
                    .constrainAs(body) {
                        top.linkTo(topBar.bottom)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                        width = Dimension.matchParent
                    }
            ) {
                WebView(
                    state = webViewState,
                    modifier = Modifier.fillMaxSize(),
                    onCreated = { webView ->
                        val clearWebData: () -> Unit = {
                            WebStorage.getInstance().deleteAllData()
                            CookieManager.getInstance().removeAllCookies(null)
                            CookieManager.getInstance().flush()
                            webView.clearCache(true)
                            webView.clearFormData()
                            webView.clearHistory()
                            webView.clearSslPreferences()
                            webView.removeJavascriptInterface(Constants.JAVASCRIPT_OBJ)
                        }
                        webView.settings.javaScriptEnabled = true
                        webView.addJavascriptInterface(JavaScriptInterface { callbackData ->
                            isDataReceived = true
                            // WebView methods must run on the UI thread, so the wipe is posted to
                            // the main looper. Because post only queues it, handleResult below
                            // always starts before the wipe runs.
                            Handler(Looper.getMainLooper()).post {
                                // Clears web storage, cookies, cache, form data, history and SSL
                                // choices, and removes the interface, so a later opening of the
                                // cover starts with none of this session's data.
                                clearWebData()
                            }
                            viewModel?.handleResult(callbackData)
                        }, Constants.JAVASCRIPT_OBJ)
                    },
                    client = webClient,
                )

                // Hides the raw JSON page once its data has been taken.
                if (isDataReceived) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.White)
                    )
                }
            }
        }
    }

    // Checked on every recomposition; the loader and dialog are drawn after the Box, so they
    // appear above the WebView.
    state?.let { stateData ->

        if (stateData.isLoading) {
            LoadingProgressView()
        }

        // Confirm and dismiss take the same path: the view model clears the alert through
        // onDialogConfirm, and the cover is left.
        stateData.alertVM?.let { vm ->
            PresentDialog(
                viewModel = vm,
                onConfirm = {
                    viewModel?.onDialogConfirm()
                    onSuccess()
                },
                onDismiss = {
                    viewModel?.onDialogConfirm()
                    onSuccess()
                }
            )
        }

        // The flag is cleared first, so the cover is left only once.
        if (stateData.closeEsiaScreen) {
            viewModel?.resetCloseEsiaState()
            onSuccess()
        }
    }
}
