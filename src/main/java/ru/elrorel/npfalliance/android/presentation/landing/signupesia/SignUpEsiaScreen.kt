/*
 * Drives a two-step sign-up flow: a personal-data form (SNILS, email, phone, consent checkbox,
 * submit) and, once the view model's state holds an ESIA URL, a WebView that loads that URL. All
 * visible content is derived from `SignUpEsiaViewModel.state`, and user actions are forwarded to
 * the view model through callback objects. Closing, dialogs and opening the PDF viewer also go
 * through that state. Each web page load toggles the view model's loading view, and after a page
 * finishes, script is injected that passes the text of its first `pre` element back to the app.
 * Status bar colours are set on entry and chosen on exit according to which step was showing.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import kotlinx.coroutines.CoroutineScope
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.PdfViewerActivity
import ru.elrorel.npfalliance.android.presentation.components.CheckBoxView
import ru.elrorel.npfalliance.android.presentation.components.InputTextView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.commentsBackground
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Root composable of the flow. It reads the state snapshot once per composition, so every branch
 * below reacts to the same state value. With a null view model, `state` is null: nothing is
 * collected, no dialog is shown, and the content shows the form with empty fields.
 */
@Composable
fun SignUpEsiaScreen(
    viewModel: SignUpEsiaViewModel? = hiltViewModel(),
    onClose: () -> Unit,
) {
    val state = viewModel?.state?.value
    val context = LocalContext.current

    // Keyed on `context`, so validation collection starts once and restarts only if the context
    // changes. The effect runs as long as this screen stays in composition.
    LaunchedEffect(key1 = context, block = validationLaunchedEffect(viewModel))

    val systemUiController = rememberSystemUiController()

    // Keyed on `systemUiController`, so the status bar is set to white with dark icons on entry.
    // The colour applied on exit is chosen in `onDispose` below.
    DisposableEffect(key1 = systemUiController, effect = onDispose(viewModel, systemUiController))

    // Always enabled, so system back never leaves directly. It asks the view model to close, and
    // the actual exit happens only when `state.needToClose` becomes true.
    BackHandler(true) {
        viewModel?.requestClose()
    }

    // A clickable with no indication and a no-op handler consumes taps on empty areas of the
    // screen without showing a ripple.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            .clickable(indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = ::onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // Switches on `esiaUrl`: null shows the form and non-null shows the web step. Any change
        // of the URL, including from one non-null value to another, triggers the transition.
        AnimatedContent(targetState = state?.esiaUrl,
            transitionSpec = signUpEsiaContentTransition(),
            content = signUpEsiaContent(model = viewModel))
    }

    // These branches run during composition, so each recomposition re-evaluates them against the
    // current state.
    state?.let { state ->
        state.alertVM?.let {
            PresentDialog(
                viewModel = it,
                onConfirm = {
                    viewModel?.onDialogConfirm()
                },
                onDismiss = {
                    viewModel?.onDialogDismiss()
                })
        }

        // `onClose` is called on every recomposition for as long as `needToClose` stays true.
        if (state.needToClose) onClose()

        // The URL is captured as `it` before `resetAgreementName` is called. It is then passed to
        // `PdfViewerActivity` as the `pdfUrlParam` extra.
        state.pdfUrl?.let {
            viewModel?.resetAgreementName()

            val intent = PdfViewerActivity.newIntent(context)
            intent.putExtra(PdfViewerActivity.pdfUrlParam, it)
            context.startActivity(intent)
        }
    }
}

/**
 * Builds the content lambda for `AnimatedContent`. The `url` argument is the animated target
 * state, not a value read from the model, so the outgoing screen keeps the URL it was shown with
 * while it animates out.
 */
@Composable
private fun signUpEsiaContent(model: SignUpEsiaViewModel?): @Composable (AnimatedContentScope.(url: String?) -> Unit) =
    { url ->
        if (url == null) {
            // The form step, shown while no ESIA URL exists. Its modifier swallows taps in the
            // same no-ripple way as the root box.
            PersonalDataScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .background(white)
                    .clickable(indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = ::onClickIntercepted),
                model = model
            )
        } else {
            // The web step, which receives the non-null URL that selected it.
            EsiaScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .background(white)
                    .clickable(indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = ::onClickIntercepted),
                model = model,
                esiaUrl = url
            )
        }
    }

/**
 * Returns the body for `LaunchedEffect`. If either the model or its `validationEvents` is null,
 * the block completes at once and no events are ever handled.
 */
private fun validationLaunchedEffect(model: SignUpEsiaViewModel?): suspend CoroutineScope.() -> Unit =
    {
        model?.let {
            // `collect` suspends for as long as the flow is active, with each event delivered to a
            // `ValidationEventCollector` built around the model. Cancellation of the effect stops
            // collection.
            it.validationEvents?.collect(ValidationEventCollector(it))
        }
    }

/**
 * Tap target for the root box: it consumes the click and does nothing.
 */
private fun onClick() {
    // do nothing
}

/**
 * Tap target for both step screens: it consumes the click and does nothing.
 */
private fun onClickIntercepted() {
    // do nothing
}

/**
 * Builds the `DisposableEffect` body. It sets the entry colour immediately and registers the exit
 * colour for later.
 */
private fun onDispose(
    model: SignUpEsiaViewModel?,
    systemUiController: SystemUiController,
): DisposableEffectScope.() -> DisposableEffectResult = {
    systemUiController.setStatusBarColor(color = white, darkIcons = true)

    onDispose {
        // Reads `esiaUrl` at dispose time, not at entry. If the screen is left while the web step
        // is showing, the status bar becomes red with light icons. If the form is showing, it
        // becomes `commentsBackground` with dark icons.
        when (model?.state?.value?.esiaUrl) {
            null -> systemUiController.setStatusBarColor(color = commentsBackground, darkIcons = true)
            else -> systemUiController.setStatusBarColor(
                color = red,
                darkIcons = false
            )
        }
    }
}

/**
 * Both the incoming and outgoing content slide upward, and the same transform is used in both
 * directions: form to web and web back to form.
 */
private fun signUpEsiaContentTransition(): AnimatedContentTransitionScope<String?>.() -> ContentTransform =
    {
        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Up)
    }

/**
 * Экран ввода персональных данных
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PersonalDataScreen(
    modifier: Modifier,
    model: SignUpEsiaViewModel?,
) {
    // Captured so the close and submit actions can clear focus from the input fields.
    val focusManager = LocalFocusManager.current
    // May be null, in which case every field falls back to an empty string and an unchecked box,
    // and no errors are shown.
    val state = model?.state?.value

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The close icon only acts when a model exists and `isCloseButtonAvailable()` returns
            // true. Focus is cleared first. `requestClose` is then posted to the main looper 300
            // ms later; this posted call is not tied to the composition and runs even if the
            // screen has already been removed.
            TopAppBarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                headerId = R.string.header_sign_up_screen,
                onLeftClick = {},
                rightVector = Icons.Filled.Close,
                onRightClick = {
                    if (model != null && model.isCloseButtonAvailable()) {
                        focusManager.clearFocus()
                        Handler(Looper.getMainLooper()).postDelayed(
                            { model.requestClose() },
                            300L
                        )
                    }
                }
            )

            // Fixed, centred heading shown above the scrollable fields.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp),
                text = "Введите личные данные",
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = darkGray,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montFamily,
                ),
            )

            // Providing null for `LocalOverscrollConfiguration` turns off the overscroll effect
            // for the scrolling column inside.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // The fields scroll while the top bar and heading stay fixed. Each field's error
                // is a string resource id turned into text here, and null means no error. SNILS
                // and phone take `#` masks whose layout matches their placeholders. The checkbox
                // is shifted 14 dp to the left. The submit action gets the focus manager along
                // with the model.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    //region СНИЛС
                    InputTextView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Constants.defaultHorizontalPadding)
                            .padding(top = 24.dp),
                        title = "СНИЛС",
                        placeholder = "123-567-890 00",
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        text = state?.snils ?: "",
                        error = state?.snilsError?.let { stringResource(id = it) },
                        mask = "###-###-### ##",
                        onTextChanged = SnilsChangedCallback(model),
                    )
                    //endregion СНИЛС

                    //region Электронная почта
                    InputTextView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Constants.defaultHorizontalPadding)
                            .padding(top = 16.dp),
                        title = "Электронная почта",
                        placeholder = "example@email.com",
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Done
                        ),
                        text = state?.email ?: "",
                        error = state?.emailError?.let { stringResource(id = it) },
                        onTextChanged = EmailChangedCallback(model),
                    )
                    //endregion Электронная почта

                    //region Телефон
                    InputTextView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Constants.defaultHorizontalPadding)
                            .padding(top = 16.dp),
                        title = "Телефон",
                        placeholder = "+7 (911) 111-11-11",
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Done
                        ),
                        text = state?.phone ?: "",
                        error = state?.phoneError?.let { stringResource(id = it) },
                        mask = "+# (###) ###-##-##",
                        onTextChanged = PhoneChangedCallback(model),
                    )
                    //endregion Телефон

                    //region Чекбоксы
                    CheckBoxView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Constants.defaultHorizontalPadding)
                            .padding(top = 75.dp)
                            .offset((-14).dp),
                        value = state?.isAgreementAgreed
                            ?: false,
                        title = "Согласен на обработку персональных данных",
                        onChange = AgreementToggle(model, state),
                        onClick = ShowAgreementAction(model)
                    )
                    //endregion Чекбоксы

                    //region Кнопка
                    RedButtonView(
                        modifier = Modifier
                            .padding(horizontal = Constants.defaultHorizontalPadding)
                            .padding(top = 36.dp)
                            .padding(bottom = 20.dp),
                        title = "Зарегистрироваться",
                        onClick = SubmitAction(focusManager, model),
                    )
                    //endregion Кнопка
                }
            }
        }
    }
}

/**
 * The web step. The JavaScript setting is suppressed for lint because the injected script in the
 * client below needs JavaScript to run.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun EsiaScreen(
    modifier: Modifier,
    model: SignUpEsiaViewModel?,
    esiaUrl: String,
) {
    // Passed to `WebViewSetup`. When it becomes true, a white box is drawn over the web view.
    val dataReceived = remember { mutableStateOf(false) }
    // `remember` has no key here, so this keeps the first `esiaUrl` for as long as this composable
    // stays in composition. No shown code writes it.
    val currentUrl = remember { mutableStateOf(esiaUrl) }
    // The WebView state loads `currentUrl`, so a later URL only loads if this composable is
    // recreated, which `AnimatedContent` does when the target changes.
    val webViewState = rememberWebViewState(currentUrl.value)
    // Remembered so the same client object is used across recompositions. It keeps the model it
    // was first created with.
    val webClient = remember { esiaWebViewClient(model) }

    val focusManager = LocalFocusManager.current

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Constraint layout pins the top bar to the parent top and the web box directly under it.
        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            val (topBar, webView) = createRefs()

            TopAppBarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .constrainAs(topBar) {
                        top.linkTo(parent.top)
                    },
                headerId = R.string.header_sign_up_screen,
                onLeftClick = {},
                rightVector = Icons.Filled.Close,
                onRightClick = {
                    focusManager.clearFocus()
                    model?.requestClose()
                },
            )

            // Setup WebView
            Box(
                modifier = Modifier
                    .constrainAs(webView) {
                        // Anchoring to `topBar.bottom` keeps the page from drawing under the 56 dp
                        // bar.
                        top.linkTo(topBar.bottom)
                    },
            ) {
                // The red background at 0.8 alpha shows wherever the page itself draws nothing.
                WebView(
                    state = webViewState,
                    modifier = Modifier.background(red.copy(alpha = 0.8f)),
                    onCreated = WebViewSetup(model, dataReceived),
                    client = webClient
                )

                // The overlay is drawn after the WebView inside the same `Box`, so it covers the
                // page. The page stays loaded underneath.
                if (dataReceived.value) {
                    // Закрываем вебвью белым фоном после получения данных
                    Box(
                        modifier = Modifier.fillMaxSize()
                            .background(color = Color.White)
                    )
                }
            }
        }
    }
}

/**
 * Client shared by every page load in the web step. Both overrides call `super` first so that
 * `AccompanistWebViewClient` can still update the WebView state.
 */
private fun esiaWebViewClient(model: SignUpEsiaViewModel?) = object : AccompanistWebViewClient() {
    override fun onPageStarted(view: android.webkit.WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Each page start, including each redirect that starts a page, turns the loading view on.
        model?.enableLoadingView(true)
    }

    override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The loading view is turned off on every finished page, before the script runs.
        model?.enableLoadingView(false)
        // Runs on every finished page. The script passes the inner HTML of the first `pre` element
        // to `textFromWeb` on `window.javascript_obj`, which must be exposed to the page for the
        // call to reach the app. On a page with no `pre` element, `[0]` is undefined, the script
        // throws inside the page, and `textFromWeb` is not called.
        view?.loadUrl("javascript:window.javascript_obj.textFromWeb(document.getElementsByTagName('pre')[0].innerHTML)")
    }
}

/**
 * Preview passing only `onClose`, so `viewModel` falls back to its `hiltViewModel()` default.
 */
@Preview
@Composable
fun SignUpEsiaScreenPreview() {
    AllianceTheme {
        SignUpEsiaScreen {}
    }
}
