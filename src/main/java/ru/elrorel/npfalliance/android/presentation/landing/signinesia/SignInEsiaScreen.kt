/*
 * Shows a full-screen web sign-in page and picks up the result that the page prints. On entry the
 * status bar turns white, and after a one-second delay the view model is asked for the address.
 * The view model's setUrl hook writes the url state, which gives rememberWebViewState a new
 * address to load. After each page finishes loading, injected script passes the text of the page's
 * first pre element to the javascript_obj bridge. The bridge's callback covers the page, wipes web
 * data and forwards the text to handleResult, and the view model's state then drives the spinner,
 * dialogs, pin-creation navigation or closing.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinesia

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
import androidx.compose.runtime.DisposableEffect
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import kotlinx.coroutines.delay
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.JavaScriptInterface
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun SignInEsiaScreen(
    navController: NavController,
    viewModel: SignInEsiaViewModel? = hiltViewModel(),
    onClose: () -> Unit
) {

    val context = LocalContext.current
    val manager = LocalFocusManager.current
    // Read through .value during composition, so each new state recomposes this screen. With a
    // null view model no address is ever requested.
    val state = viewModel?.state?.value

    // Set once the bridge delivers data. It stays true for the life of this composition and keeps
    // a white cover over the web view.
    var isDataReceived by remember { mutableStateOf(false) }

    // Starts empty, so the web view has no address until setUrl is called.
    var url by remember { mutableStateOf("") }

    val webViewState = rememberWebViewState(url = url)

    // Remembered so the same client instance survives recompositions.
    val webClient = remember {
        object : AccompanistWebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each page start shows the loading view, and onPageFinished hides it again.
                viewModel?.enableLoadingView(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                viewModel?.enableLoadingView(false)
                // Runs on every finished page. If the page has no pre element, indexing [0] gives
                // undefined and reading innerHTML throws inside the page, so textFromWeb is not
                // reached. Only a page with a pre element sends its text.
                view?.loadUrl("javascript:window.javascript_obj.textFromWeb(document.getElementsByTagName('pre')[0].innerHTML)")
            }
        }
    }

    val systemUiController = rememberSystemUiController()

    // Keyed on the controller, so the white status bar with dark icons is applied once on entry.
    // onDispose resets the view model state and restores violet with light icons when the screen
    // leaves composition.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = white,
            darkIcons = true
        )
        onDispose {
            viewModel?.resetState()
            systemUiController.setStatusBarColor(
                color = violet,
                darkIcons = false
            )
        }
    }

    // Runs once per context, and the one-second wait happens before requestEsiaUrl.
    LaunchedEffect(context) {
        delay(1000L)
        viewModel?.requestEsiaUrl()
    }

    // Back is always handled here. Focus is cleared first, and onClose is posted 300 ms later on
    // the main thread, the same path as the close icon.
    BackHandler(enabled = true) {
        manager.clearFocus()
        Handler(Looper.getMainLooper()).postDelayed({ onClose() }, 300)
    }

    // The setter lambda is remembered, so the view model gets the same instance on each
    // recomposition. Calling it updates url, which recomposes with a new web view state.
    viewModel?.setUrl = remember { { newUrl: String -> url = newUrl } }

    val source = remember { MutableInteractionSource() }

    // The empty clickable with no indication takes taps on the background without showing a
    // ripple.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = white)
            .clickable(
                interactionSource = source,
                indication = null,
                onClick = {}
            ),
        contentAlignment = Alignment.TopStart
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (topBar, body) = createRefs()

            TopAppBarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .constrainAs(topBar) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // The top bar and body are linked to each other, and the body fills the
                        // height left below the 56 dp bar.
                        bottom.linkTo(body.top)

                        width = Dimension.matchParent
                    },
                headerId = R.string.title_sign_in_navigation_bar,
                onRightClick = {},
                leftVector = Icons.Filled.Close,
                onLeftClick = {
                    manager.clearFocus()
                    Handler(Looper.getMainLooper()).postDelayed({ onClose() }, 300)
                }
            )
            Box(
                modifier = Modifier
                    .constrainAs(body) {
                        top.linkTo(topBar.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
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
                            webView.removeJavascriptInterface("javascript_obj")
                        }
                        webView.settings.javaScriptEnabled = true
                        webView.addJavascriptInterface(JavaScriptInterface { callbackData ->
                            isDataReceived = true
                            // WebView methods must be called on its UI thread, so the wipe is
                            // posted to the main looper. It clears cookies, storage, cache and
                            // history and removes the bridge, so later pages cannot call it.
                            Handler(Looper.getMainLooper()).post {
                                clearWebData()
                            }
                            // Called right away, without waiting for the posted wipe to run.
                            viewModel?.handleResult(callbackData)
                        }, "javascript_obj")
                    },
                    client = webClient,
                )

                // Drawn after the web view in the same Box, so it hides the page once data
                // arrives.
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

    // These checks run in composition, so any recomposition with a flag still set repeats its
    // action. createPin and popScreen call resetState before acting.
    state?.let { stateData ->

        if (stateData.isLoading) {
            LoadingProgressView()
        }

        // The dialog stays shown while alertVM is non-null, and its buttons route back to the view
        // model.
        stateData.alertVM?.let { vm ->
            PresentDialog(
                viewModel = vm,
                onConfirm = { viewModel?.onDialogConfirm() },
                onDismiss = { viewModel?.onDialogDismiss() }
            )
        }

        if (stateData.createPin) {
            viewModel?.resetState()
            manager.clearFocus()
            navController.navigate(Screen.CreatePinScreen.route)
        }

        if (stateData.popScreen) {
            viewModel?.resetState()
            // Closes after 500 ms, longer than the 300 ms used by back and the close icon.
            Handler(Looper.getMainLooper()).postDelayed({ onClose() }, 500)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun SignInEsiaScreenPreview() {
    AllianceTheme {

    }
}
