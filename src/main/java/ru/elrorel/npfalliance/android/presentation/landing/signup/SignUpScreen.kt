/*
 * Renders a three-step sign-up flow in Compose, driven entirely by a SignUpViewModel that may be
 * null, as in the preview. SignUpScreen reads the model's state and maps currentPage 1, 2 or 3 to
 * the personal data, passport and contacts pages inside a sliding AnimatedContent. Above the pages
 * it draws a top bar with back and close actions and an animated progress bar. Every field edit
 * and button press goes to the model through handler objects built from it. The model's reply
 * comes back as new state: field values, error string ids, an alert, a close flag or a PDF link.
 * While shown, the screen also collects the model's validation events and sets a white status bar.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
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
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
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
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Hosts the whole flow and calls onClose from composition once the state asks to close. The model
 * defaults to a Hilt-provided instance. Passing null, as the preview does, turns every model call
 * into a no-op and every state read into its fallback.
 */
@Composable
fun SignUpScreen(model: SignUpViewModel? = hiltViewModel(), onClose: () -> Unit) {
    // Null whenever model is null, so each later read needs a fallback: page 1 for the progress
    // bar, empty strings for fields and false for the checkbox.
    val uiState = model?.state?.value
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    // Keyed on the context, so collection starts when the screen enters composition, restarts only
    // if the context object changes and is cancelled when the screen leaves. With a null model the
    // block does nothing. The collector is built from the same model that emits the events.
    LaunchedEffect(context) {
        model?.validationEvents?.collect(
            ValidationEventCollector(model)
        )
    }

    // The remembered controller is also the key of the effect below, so the status bar is set once
    // per controller rather than on every recomposition.
    val controller = rememberSystemUiController()
    // Sets a white status bar with dark icons while this screen is shown. Restoring the previous
    // look is left to SignUpStatusBarReset when the effect leaves composition.
    DisposableEffect(controller) {
        controller.setStatusBarColor(
            color = white,
            darkIcons = true,
        )

        // Must stay the last expression: DisposableEffect requires its block to end with the
        // dispose result, and this call supplies it from the model and controller.
        SignUpStatusBarReset(model, controller)
    }

    // The target is the page as a fraction of three: page 1 gives 0.33, page 2 gives 0.67 and page
    // 3 fills the bar at 1.0. A null state falls back to page 1. Changes animate with the standard
    // progress spec instead of jumping.
    val progress by animateFloatAsState(
        targetValue = (uiState?.currentPage ?: 1) / 3f,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec
    )

    // Intercepts system back on every page, including the first. goToPreviousPage runs first, and
    // requestClose is called only when it returns true. With a null model the result is false, so
    // back is consumed and nothing else happens.
    BackHandler(true) {
        val isPreviousPage = model?.goToPreviousPage() ?: false

        if (isPreviousPage) {
            model?.requestClose()
        }
    }

    // Remembered so the same source survives recompositions.
    val source = remember { MutableInteractionSource() }
    // The no-op clickable with a null indication consumes taps on empty parts of the screen, so
    // they do not reach anything drawn underneath, and it shows no ripple.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            .clickable(
                interactionSource = source,
                indication = null,
                onClick = {}
            )
    ) {
        Column {
            // The back arrow appears whenever currentPage is anything but 1, including null in the
            // preview. Its click calls goToPreviousPage and ignores the Boolean result, unlike the
            // system back handler above.
            TopAppBarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                headerId = R.string.header_sign_up_screen,
                leftVector = if (uiState?.currentPage != 1) Icons.AutoMirrored.Filled.ArrowBackIos else null,
                onLeftClick = {
                    model?.goToPreviousPage()
                },
                rightVector = Icons.Filled.Close,
                onRightClick = {
                    if (model?.isCloseButtonAvailable() == true) {
                        // Focus is cleared first, and the close request is posted 300 ms later on
                        // the main looper, so the close follows the focus change rather than
                        // running at the same moment. Inside the lambda, model is smart-cast to
                        // non-null by the == true check, which is why requestClose needs no safe
                        // call.
                        focusManager.clearFocus()
                        Handler(Looper.getMainLooper()).postDelayed({
                            model.requestClose()
                        }, 300)
                    }
                }
            )

            // Driven by the animated progress value above. The horizontal padding uses the same
            // Constants value as the pages, so the bar lines up with their content.
            LinearProgressIndicator(
                progress = progress,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .padding(horizontal = Constants.defaultHorizontalPadding),
                color = red,
                backgroundColor = lightGray,
                strokeCap = StrokeCap.Round
            )

            // Slide direction follows isNextPage. Going back, the new page enters from the left and
            // the old one leaves to the right. Otherwise both go the other way, each by half the
            // width. The spec is re-remembered whenever uiState changes, so the offsets read the
            // latest state.
            AnimatedContent(
                targetState = uiState?.currentPage,
                transitionSpec = remember(uiState) {
                    {
                        // Both offsets come from helper functions given the current uiState. Both
                        // halves run for 500 ms with a fade added, so the entering and leaving
                        // pages cross-fade while they slide.
                        slideInHorizontally(
                            animationSpec = tween(500),
                            initialOffsetX = SignUpPrevPageOffset(uiState)
                        ) + fadeIn() with slideOutHorizontally(
                            animationSpec = tween(500),
                            targetOffsetX = SignUpNextPageOffset(uiState)
                        ) + fadeOut()
                    }
                }
            ) { targetState ->
                when (targetState) {
                    // Each page gets the same full-width, padded modifier and the shared model.
                    // Any targetState other than 1, 2 or 3, including null, renders nothing, so
                    // the preview shows only the top bar and progress bar.
                    1 -> PersonalDataPage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Constants.defaultHorizontalPadding),
                        model = model
                    )
                    2 -> DocumentPage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Constants.defaultHorizontalPadding),
                        model = model
                    )
                    3 -> ContactsPage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Constants.defaultHorizontalPadding),
                        model = model
                    )
                }
            }
        }
    }

    // The blocks below run directly in the composition body rather than in effects, so they repeat
    // on each recomposition while their state fields stay set.
    if (uiState != null) {
        // The dialog is shown for as long as alertVM is non-null. Both confirm and dismiss report
        // back to the model.
        uiState.alertVM?.let { alertVM ->
            PresentDialog(
                viewModel = alertVM,
                onConfirm = { model?.onDialogConfirm() },
                onDismiss = { model?.onDialogDismiss() }
            )
        }

        // onClose is called from composition, and again on any later recomposition while
        // needToClose stays true.
        if (uiState.needToClose) {
            onClose()
        }

        // url is captured before resetAgreementName is called, so the launch uses the link read in
        // this composition whatever the reset changes.
        uiState.pdfUrl?.let { url ->
            model?.resetAgreementName()
            // newIntent builds the intent from the composition's context, and the link travels to
            // PdfViewerActivity under its pdfUrlParam key.
            val intent = PdfViewerActivity.newIntent(context)
            intent.putExtra(PdfViewerActivity.pdfUrlParam, url)
            context.startActivity(intent)
        }
    }
}

/**
 * Page 1 collects surname, first name, patronymic, birth date and SNILS. Each field shows its
 * state value or an empty string. Its error appears only when the state holds a string resource id
 * for it, which stringResource turns into text. Edits go to handler objects built from the model,
 * and the submit action also gets the focus manager.
 */
@Composable
private fun PersonalDataPage(modifier: Modifier, model: SignUpViewModel?) {
    val uiState = model?.state?.value
    val focusManager = LocalFocusManager.current

    Column(
        modifier = modifier
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp),
            text = "Введите личные данные",
            style = TextStyle(
                color = darkGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montFamily,
            ),
            textAlign = TextAlign.Center,
        )

        // Overscroll is turned off for the scrolling column only. The heading sits outside that
        // column and stays fixed while the fields scroll.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
            ) {
                InputTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    title = "Фамилия",
                    placeholder = "",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done,
                    ),
                    text = uiState?.lastName ?: "",
                    error = uiState?.lastNameError?.let { stringResource(it) },
                    onTextChanged = LastNameChangedHandler(model),
                )

                InputTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    title = "Имя",
                    placeholder = "",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done,
                    ),
                    text = uiState?.firstName ?: "",
                    error = uiState?.firstNameError?.let { stringResource(it) },
                    onTextChanged = FirstNameChangedHandler(model),
                )

                InputTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    title = "Отчество",
                    placeholder = "",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done,
                    ),
                    text = uiState?.secondName ?: "",
                    error = uiState?.secondNameError?.let { stringResource(it) },
                    onTextChanged = SecondNameChangedHandler(model),
                )

                // The date mask is passed to InputTextView with a Decimal keyboard, while the
                // passport issue date on page 2 uses the Number keyboard with the same mask.
                InputTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    title = "Дата рождения",
                    placeholder = "",
                    mask = "##.##.####",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Done,
                    ),
                    text = uiState?.birthday ?: "",
                    error = uiState?.birthdayError?.let { stringResource(it) },
                    onTextChanged = BirthdayChangeHandler(model),
                )

                // The placeholder shows the same grouping as the mask: three, three and three
                // digits, then two, eleven digits in all.
                InputTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    title = "СНИЛС",
                    placeholder = "123-567-890 00",
                    mask = "###-###-### ##",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done,
                    ),
                    text = uiState?.snils ?: "",
                    error = uiState?.snilsError?.let { stringResource(it) },
                    onTextChanged = SnilsChangeHandler(model),
                )

                // The page moves on only when the model's currentPage changes. The action gets
                // this page's focus manager along with the model.
                RedButtonView(
                    modifier = Modifier
                        .padding(top = 36.dp)
                        .padding(bottom = 20.dp),
                    title = "Сохранить и продолжить",
                    onClick = PersonalDataSubmitAction(focusManager, model),
                )
            }
        }
    }
}

/**
 * Page 2 collects passport series and number, issuer, subdivision code and issue date. It is wired
 * like page 1: state values with empty-string fallbacks, optional error resource ids, one handler
 * per field and a submit action.
 */
@Composable
private fun DocumentPage(modifier: Modifier, model: SignUpViewModel?) {
    val uiState = model?.state?.value
    val focusManager = LocalFocusManager.current

    Column(
        modifier = modifier
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp),
            text = "Введите данные вашего паспорта",
            style = TextStyle(
                color = darkGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montFamily,
            ),
            textAlign = TextAlign.Center,
        )

        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
            ) {
                // The mask groups ten digits as four and then six, separated by a space.
                InputTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    title = "Серия и номер паспорта",
                    placeholder = "",
                    mask = "#### ######",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done,
                    ),
                    text = uiState?.documentNumber ?: "",
                    error = uiState?.documentNumberError?.let { stringResource(it) },
                    onTextChanged = DocumentNumberChangedHandler(model),
                )

                InputTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    title = "Кем выдан",
                    placeholder = "",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done,
                    ),
                    text = uiState?.documentIssuer ?: "",
                    error = uiState?.documentIssuerError?.let { stringResource(it) },
                    onTextChanged = DocumentIssuerChangedHandler(model),
                )

                // The subdivision code mask takes six digits split three and three by a hyphen, on
                // a Number keyboard.
                InputTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    title = "Код подразделения",
                    placeholder = "",
                    mask = "###-###",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done,
                    ),
                    text = uiState?.documentSubdiv ?: "",
                    error = uiState?.documentSubdivError?.let { stringResource(it) },
                    onTextChanged = DocumentSubdivChangedHandler(model),
                )

                InputTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    title = "Дата выдачи",
                    placeholder = "",
                    mask = "##.##.####",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done,
                    ),
                    text = uiState?.documentDate ?: "",
                    error = uiState?.documentDateError?.let { stringResource(it) },
                    onTextChanged = DocumentDateChangedHandler(model),
                )

                // The button title matches page 1; only the action differs, built from this page's
                // focus manager and the model.
                RedButtonView(
                    modifier = Modifier
                        .padding(top = 36.dp)
                        .padding(bottom = 20.dp),
                    title = "Сохранить и продолжить",
                    onClick = DocumentSubmitAction(focusManager, model),
                )
            }
        }
    }
}

/**
 * Page 3 collects email and phone, shows the consent checkbox and holds the final sign-up button.
 * Unlike the other pages, it also passes the uiState read in this composition into one of its
 * handlers.
 */
@Composable
private fun ContactsPage(modifier: Modifier, model: SignUpViewModel?) {
    val uiState = model?.state?.value
    val focusManager = LocalFocusManager.current

    Column(
        modifier = modifier
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp),
            text = "Контактные данные",
            style = TextStyle(
                color = darkGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montFamily,
            ),
            textAlign = TextAlign.Center,
        )

        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
            ) {
                InputTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    title = "Электронная почта",
                    placeholder = "example@email.com",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done,
                    ),
                    text = uiState?.email ?: "",
                    error = uiState?.emailError?.let { stringResource(it) },
                    onTextChanged = ContactsEmailChangedHandler(model),
                )

                // The placeholder follows the mask: one leading country digit and then ten more,
                // grouped three, three, two and two.
                InputTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    title = "Телефон",
                    placeholder = "+7 (911) 111-11-11",
                    mask = "+# (###) ###-##-##",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done,
                    ),
                    text = uiState?.phone ?: "",
                    error = uiState?.phoneError?.let { stringResource(it) },
                    onTextChanged = ContactsPhoneChangedHandler(model),
                )

                // The negative x offset pulls the checkbox 14 dp left of the page padding. Its
                // value is isAgreementAgreed, with false as the fallback. onChange is built from
                // the model and this composition's uiState, so it sees the state as of the last
                // recomposition. onClick is a separate action built from the model alone.
                CheckBoxView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 75.dp)
                        .offset(x = (-14).dp),
                    value = uiState?.isAgreementAgreed ?: false,
                    title = "Согласен на обработку персональных данных",
                    onChange = ContactsAgreementToggleAction(model, uiState),
                    onClick = ContactsShowAgreementAction(model),
                )

                // The last page's button has its own action and a registration title instead of
                // the save-and-continue title of the earlier pages.
                RedButtonView(
                    modifier = Modifier
                        .padding(top = 36.dp)
                        .padding(bottom = 20.dp),
                    title = "Зарегистрироваться",
                    onClick = ContactsSubmitAction(focusManager, model),
                )
            }
        }
    }
}

/**
 * Uses a null model, so every state read falls back. The result is the top bar with a back arrow
 * (null is not 1), a progress bar a third full, and no page content or dialogs.
 */
@Preview
@Composable
fun SignUpScreenPreview() {
    AllianceTheme {
        SignUpScreen(model = null, onClose = {})
    }
}
