/*
 * Draws the calculator form and ties it to CalculatorViewModel. Each tap or edit becomes a
 * CalculatorFormEvent sent through onEvent, and the screen rebuilds from the view model's state on
 * each composition. Both subviews send Submit to start a calculation, and the effect started here
 * reacts to the Success validation event by calling calculate. calculate receives the two result
 * callbacks the caller supplied, which carry results off this screen. While shown, the screen also
 * paints the status bar red and swallows the system back press, and the calculation-type toggle
 * swaps the pension and contribution subviews with a horizontal slide.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.enums.CalculateType
import ru.elrorel.npfalliance.android.data.enums.SexType
import ru.elrorel.npfalliance.android.data.model.common.CalculateContribResultModel
import ru.elrorel.npfalliance.android.data.model.common.CalculatePensionResultModel
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.presentation.home.calculator.components.CalculateContributionView
import ru.elrorel.npfalliance.android.presentation.home.calculator.components.CalculatePensionView
import ru.elrorel.npfalliance.android.presentation.home.calculator.components.InputCalculatorTextView
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

/**
 * The view model is nullable so the preview can run without Hilt. Every state read below therefore
 * uses safe calls and falls back to empty text, no selection and no error.
 */
@ExperimentalFoundationApi
@ExperimentalComposeUiApi
@Composable
fun CalculatorScreen(
    personalData: ClientInfoModel?,
    onShowPensionResult: (Boolean, CalculatePensionResultModel) -> Unit,
    onShowContributionResult: (CalculateContribResultModel) -> Unit,
    onShowTermPicker: ((String, List<String>, (String) -> Unit) -> Unit)?,
    viewModel: CalculatorViewModel? = hiltViewModel()
) {
    // state is null whenever viewModel is null, so each field read from it must handle null.
    val state = viewModel?.state?.value
    val focusManager = LocalFocusManager.current
    val systemUiController = rememberSystemUiController()
    // Keyed on the controller, so the colour is set once per controller instance rather than on
    // every recomposition. onDispose is empty, so the colour is not restored when the screen
    // leaves composition.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = red,
            darkIcons = false
        )

        onDispose {}
    }
    // An enabled handler with an empty body consumes the back press, so system back does nothing
    // while this screen is composed.
    BackHandler(true) { }

    // Keyed on the current Context, so this restarts only when the context changes. Initial values
    // are set before collecting because collect suspends for as long as the effect lives, and
    // nothing after it would run.
    LaunchedEffect(LocalContext.current) {
        viewModel?.setInitialValues(personalData)
        // Only Success is handled, and any other event type falls through the when without action.
        // The form is therefore seeded before any validation result arrives.
        viewModel?.validationEvents?.collect { event ->
            when (event) {
                is CalculatorViewModel.ValidationEvent.Success -> {
                    // The result callbacks are passed into calculate, so the view model decides
                    // which one to call and with what model.
                    viewModel.calculate(
                        onShowPensionResult,
                        onShowContributionResult
                    )
                }
            }
        }
    }
    // The header and the form are stacked in one Box. The form gets a 56dp top padding equal to
    // the header height, so its content starts just below the header.
    Box(Modifier.fillMaxSize()) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(color = red),
            Alignment.Center
        ) {
            Text(
                text = "Калькулятор",
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = white,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = montFamily
                )
            )
        }
        // Providing null turns off the overscroll effect for the scrolling form below, and this is
        // what needs ExperimentalFoundationApi.
        CompositionLocalProvider(
            LocalOverscrollConfiguration provides null,
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 56.dp)
                    .padding(horizontal = Constants.defaultHorizontalPadding)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = "Ваш пол",
                    style = TextStyle(
                        color = darkBlue,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = montFamily
                    )
                )
                // A two-option toggle in which each option is a Text with weight(1f), so both
                // share the row width equally around the 12dp spacer.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Modifier order matters here. Clip comes first so the click area and
                    // background are rounded, and padding comes after background so the coloured
                    // area includes it. RoundedCornerShape(100f) is a 100px radius, large enough
                    // to make the short label a pill. indication is null, so selection shows only
                    // through the swapped background and text colours.
                    Text(
                        text = stringResource(SexType.MALE.description),
                        modifier = Modifier
                            .clip(RoundedCornerShape(100f))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    viewModel?.onEvent(CalculatorFormEvent.SexChanged(SexType.MALE))
                                }
                            )
                            .weight(1f)
                            .background(if (state?.sex == SexType.MALE) darkBlue else lightGray)
                            .padding(horizontal = 20.dp)
                            .padding(vertical = 10.dp),
                        style = TextStyle(
                            color = if (state?.sex == SexType.MALE) white else darkBlue,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = stringResource(SexType.FEMALE.description),
                        modifier = Modifier
                            .clip(RoundedCornerShape(100f))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    viewModel?.onEvent(CalculatorFormEvent.SexChanged(SexType.FEMALE))
                                }
                            )
                            .weight(1f)
                            .background(if (state?.sex == SexType.FEMALE) darkBlue else lightGray)
                            .padding(horizontal = 20.dp)
                            .padding(vertical = 10.dp),
                        style = TextStyle(
                            color = if (state?.sex == SexType.FEMALE) white else darkBlue,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                }
                // birthdayError is a string resource id, resolved here with stringResource, and
                // null means no error is shown. onFocusLost does nothing for this field.
                InputCalculatorTextView(
                    label = "Дата рождения",
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    text = state?.birthday.orEmpty(),
                    error = state?.birthdayError?.let { stringResource(it) },
                    mask = "##.##.####",
                    fontSize = 16.sp,
                    onTextChanged = { viewModel?.onEvent(CalculatorFormEvent.BirthDayChanged(it)) },
                    onFocusLost = {}
                )
                // This field never shows an error. Each keystroke sends PensionAgeChanged, while
                // PensionAgeClamp is sent only when focus leaves the field, not on every edit.
                InputCalculatorTextView(
                    label = "Ваш пенсионный возраст",
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    text = state?.pensionAge.orEmpty(),
                    error = null,
                    fontSize = 16.sp,
                    onTextChanged = { viewModel?.onEvent(CalculatorFormEvent.PensionAgeChanged(it)) },
                    onFocusLost = { viewModel?.onEvent(CalculatorFormEvent.PensionAgeClamp) }
                )
                // A 1dp divider at 15% alpha of darkBlue that separates the personal data from the
                // calculation choice.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(darkBlue.copy(alpha = 0.15f))
                )

                Text(
                    text = "Рассчитать",
                    style = TextStyle(
                        color = darkBlue,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = montFamily
                    )
                )
                // Same toggle pattern as the sex selector, but bound to calculateType. Each tap
                // also clears focus after sending the event.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Clearing focus hides the keyboard and takes focus off any field. For the
                    // pension-age field, that loss of focus is when its clamp hook applies.
                    Text(
                        text = "Размер пенсии",
                        modifier = Modifier
                            .clip(RoundedCornerShape(100f))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    viewModel?.onEvent(CalculatorFormEvent.CalculateTypeChanged(CalculateType.PENSION))
                                    focusManager.clearFocus()
                                }
                            )
                            .weight(1f)
                            .background(if (state?.calculateType == CalculateType.PENSION) darkBlue else lightGray)
                            .padding(horizontal = 20.dp)
                            .padding(vertical = 10.dp),
                        style = TextStyle(
                            color = if (state?.calculateType == CalculateType.PENSION) white else darkBlue,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = "Размер взноса",
                        modifier = Modifier
                            .clip(RoundedCornerShape(100f))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    viewModel?.onEvent(CalculatorFormEvent.CalculateTypeChanged(CalculateType.CONTRIBUTIONS))
                                    focusManager.clearFocus()
                                }
                            )
                            .weight(1f)
                            .background(if (state?.calculateType == CalculateType.CONTRIBUTIONS) darkBlue else lightGray)
                            .padding(horizontal = 20.dp)
                            .padding(vertical = 10.dp),
                        style = TextStyle(
                            color = if (state?.calculateType == CalculateType.CONTRIBUTIONS) white else darkBlue,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                }
                // Animates between the two subviews whenever calculateType changes. A null type,
                // as in the preview, falls to the contribution branch.
                AnimatedContent(
                    targetState = state?.calculateType,
                    transitionSpec = {
                        // The slide direction follows the selected tab
                        slideInHorizontally(animationSpec = tween(500)) {
                            // The offsets read the already-updated state, so they follow the new
                            // selection. With a 360px-wide container, switching to PENSION enters
                            // from -360 (left) and exits to +360 (right). Switching to
                            // CONTRIBUTIONS enters from +360 and exits to -360. Both slides last
                            // 500ms and are combined with a default fade.
                            if (state?.calculateType == CalculateType.PENSION) -it else it
                        } + fadeIn() with
                                slideOutHorizontally(animationSpec = tween(500)) {
                                    if (state?.calculateType != CalculateType.PENSION) -it else it
                                } + fadeOut()
                    }
                ) { type ->
                    if (type == CalculateType.PENSION) {
                        // The content lambda branches on type, not on state, so the outgoing view
                        // keeps its own layout during the transition. onCalculate clears focus
                        // before Submit, so any focus-loss event such as the pension-age clamp is
                        // sent ahead of validation.
                        CalculatePensionView(
                            model = viewModel,
                            onCalculate = { focusManager.clearFocus(); viewModel?.onEvent(CalculatorFormEvent.Submit) }
                        )
                    } else {
                        // The term picker callback is passed through unchanged. The trailing
                        // lambda is the submit action, built the same way as the pension view's:
                        // clear focus, then send Submit.
                        CalculateContributionView(
                            model = viewModel,
                            onShowTermPicker = onShowTermPicker
                        ) { focusManager.clearFocus(); viewModel?.onEvent(CalculatorFormEvent.Submit) }
                    }
                }
            }
        }
    }
}

/**
 * The preview uses the same experimental opt-ins as the screen it renders.
 */
@ExperimentalFoundationApi
@ExperimentalComposeUiApi
@Preview
@Composable
private fun CalculatorScreenPreview() {
    // The preview runs the screen inside the app theme.
    AllianceTheme {
        // Passing a null viewModel skips hiltViewModel, so every toggle renders unselected and
        // every field renders empty. The effects do nothing because each call on the view model is
        // null-safe.
        CalculatorScreen(
            personalData = null,
            onShowPensionResult = { _, _ -> },
            onShowContributionResult = { _ -> },
            onShowTermPicker = { _, _, _ -> },
            viewModel = null
        )
    }
}
