/*
 * Shows a PIN-creation screen: a dots area on top and a 3×4 digit pad below, laid out in a
 * ConstraintLayout where each block is constrained against the other. Each digit button's click
 * goes to a small action object built around the view model. The screen reads the model's state on
 * every composition. A mismatch shakes the dots and gives haptic feedback, loading shows a
 * progress overlay, an alert shows a dialog wired back to the model, and goHome opens HomeActivity
 * and finishes the current activity. With a null model, every model call is skipped and only the
 * static layout appears.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.presentation.HomeActivity
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PinPadButtonView
import ru.elrorel.npfalliance.android.presentation.components.PinPadServiceButtonView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Shake keyframes over 500 ms: the value swings between +10 and −10, with gaps of 50, 40, 80, 50,
 * 50, 50, 30, 30 and 30 ms between keyframes. It settles at 0 at 410 ms and holds there for the
 * last 90 ms, so the shake speeds up before it stops.
 */
private val shakeKeyframes: AnimationSpec<Float> =
    keyframes {
        durationMillis = 500
        val s = 10f
        0f at 0
        s at 50
        -s at 90
        s at 170
        -s at 220
        s at 270
        -s at 320
        s at 350
        -s at 380
        0f at 410
    }

@Composable
fun CreatePinScreen(model: CreatePinViewModel? = hiltViewModel()) {
    val state = model?.state?.value
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val view = LocalView.current
    val configuration = LocalConfiguration.current
    // Button size in dp. screenWidthDp is an Int, so the division by 3 truncates before the 0.8
    // factor is applied. For example, 360 gives 120 × 0.8 = 96.0 dp, and 400 gives 133 × 0.8 =
    // 106.4 dp. Three buttons per row then fill about 80% of the screen width.
    val width = configuration.screenWidthDp / 3 * 0.8
    // Remembered across recompositions so the shake keeps its progress. It starts at 0 and is
    // handed to the dots content and to animateDots.
    val dotsAnimation = remember { Animatable(0f) }
    // An always-enabled handler with an empty body takes every back press and does nothing, so
    // back navigation is blocked on this screen.
    BackHandler(true) {}
    // model.resetState runs when the screen leaves composition or the context changes.
    DisposableEffect(context) {
        CreatePinScreenDisposable(model)
    }
    ConstraintLayout(
        modifier =
            Modifier
                .fillMaxSize()
                .background(white),
    ) {
        // The two references point at each other: the dots block is constrained using the pad's
        // reference, and the pad is constrained using the dots' reference.
        val (dots, digits) = createRefs()
        Box(
            modifier =
                Modifier.constrainAs(dots, CreatePinConstraints(digits)),
            contentAlignment = Alignment.Center,
        ) {
            // The target is true while the first entry is shown and false once the model reports
            // isRepeatingCode; a null model counts as not repeating. The old content fades out in
            // 90 ms and the new one fades in over 400 ms after a 90 ms delay, so the two barely
            // overlap. clip = false lets content draw outside the box while its size changes.
            AnimatedContent(
                targetState = !(model?.isRepeatingCode ?: false),
                transitionSpec = {
                    fadeIn(
                        animationSpec =
                            tween(
                                durationMillis = 400,
                                delayMillis = 90,
                            ),
                    ).togetherWith(fadeOut(animationSpec = tween(durationMillis = 90)))
                        .using(SizeTransform(clip = false))
                },
            ) {
                // The lambda receives the boolean target state and passes it to the content
                // object's invoke with that object as receiver, so each variant is built with the
                // same model and shake value.
                with(CreatePinScreenContent(model, dotsAnimation)) { invoke(it) }
            }
        }
        Box(
            modifier =
                Modifier.constrainAs(digits, CreatePinPadConstraints(dots)::invoke),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Digits 1 and 2 pass a bound invoke reference. The other digits pass the
                    // action object itself as onClick.
                    PinPadButtonView(
                        modifier =
                            Modifier
                                .size(width.dp)
                                .padding(12.dp),
                        title = "1",
                        onClick = AddDigitOneAction(model)::invoke,
                    )
                    PinPadButtonView(
                        modifier =
                            Modifier
                                .size(width.dp)
                                .padding(12.dp),
                        title = "2",
                        onClick = AddDigitTwoAction(model)::invoke,
                    )
                    PinPadButtonView(
                        modifier =
                            Modifier
                                .size(width.dp)
                                .padding(12.dp),
                        title = "3",
                        onClick = AddDigit3(model),
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    PinPadButtonView(
                        modifier =
                            Modifier
                                .size(width.dp)
                                .padding(12.dp),
                        title = "4",
                        onClick = AddDigit4(model),
                    )
                    PinPadButtonView(
                        modifier =
                            Modifier
                                .size(width.dp)
                                .padding(12.dp),
                        title = "5",
                        onClick = AddDigit5(model),
                    )
                    PinPadButtonView(
                        modifier =
                            Modifier
                                .size(width.dp)
                                .padding(12.dp),
                        title = "6",
                        onClick = AddDigit6(model),
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    PinPadButtonView(
                        modifier =
                            Modifier
                                .size(width.dp)
                                .padding(12.dp),
                        title = "7",
                        onClick = AddDigit7(model),
                    )
                    PinPadButtonView(
                        modifier =
                            Modifier
                                .size(width.dp)
                                .padding(12.dp),
                        title = "8",
                        onClick = AddDigit8(model),
                    )
                    PinPadButtonView(
                        modifier =
                            Modifier
                                .size(width.dp)
                                .padding(12.dp),
                        title = "9",
                        onClick = AddDigit9(model),
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    // This button and the fingerprint button at the row's end are invisible (alpha
                    // 0) and get no onClick here. They still take up a full button's space, so "0"
                    // lines up under the middle column.
                    PinPadServiceButtonView(
                        modifier =
                            Modifier
                                .size(width.dp)
                                .padding(12.dp)
                                .alpha(0f),
                        title = "Выход",
                    )
                    PinPadButtonView(
                        modifier =
                            Modifier
                                .size(width.dp)
                                .padding(12.dp),
                        title = "0",
                        onClick = AddDigit0(model),
                    )
                    PinPadServiceButtonView(
                        modifier =
                            Modifier
                                .size(width.dp)
                                .padding(12.dp)
                                .alpha(0f),
                        icon = R.drawable.ic_fingerprint,
                    )
                }
            }
        }
    }
    // The state is read during composition, so these branches run again on each recomposition
    // while a flag stays set.
    if (state != null) {
        if (state.isNotMatch) {
            // Called straight from composition, not inside an effect, so the shake and haptic
            // start on every composition in which isNotMatch is true. resetState is called right
            // after.
            animateDots(dotsAnimation, coroutineScope, view)
            model?.resetState()
        }
        if (state.isLoading) {
            // Drawn after the ConstraintLayout, so the progress view is layered above the pad.
            LoadingProgressView()
        }
        state.alertVM?.let {
            // Both buttons only send the choice back to the model; which dialog shows is decided
            // entirely by alertVM.
            PresentDialog(
                viewModel = it,
                onConfirm = { model?.onDialogConfirm() },
                onDismiss = { model?.onDialogDismiss() },
            )
        }
        if (state.goHome) {
            // The logout flag is reset before navigating. If the context is not a
            // FragmentActivity, the flag is still reset but nothing is opened or finished.
            model?.resetState()
            AllianceApplication.resetNeedLogout()
            val activity = context as? FragmentActivity
            if (activity != null) {
                HomeActivity
                    .newIntent(activity)
                    .flags = 0
                // The new activity is started with a freshly built intent, and finish() then takes
                // this screen's activity off the back stack.
                activity.startActivity(HomeActivity.newIntent(activity))
                activity.finish()
            }
        }
    }
}

/**
 * Starts the shake and the haptic together. The shake runs in the given scope, so it is cancelled
 * if the screen leaves composition. animateTo uses 0 as its target, but the keyframes still move
 * the value from −10 to +10 on the way there. A null view gives the shake with no vibration.
 */
private fun animateDots(
    offset: Animatable<Float, AnimationVector1D>,
    coroutineScope: CoroutineScope,
    composeView: View? = null,
) {
    coroutineScope.launch {
        offset.animateTo(
            0f,
            animationSpec = shakeKeyframes,
        )
    }
    composeView?.let {
        // HapticFeedbackConstants.REJECT exists only from API 30 (Build.VERSION_CODES.R), so older
        // devices fall back to LONG_PRESS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            it.performHapticFeedback(HapticFeedbackConstants.REJECT)
        } else {
            it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }
}

@Composable
@Preview(showBackground = true)
fun CreatePinScreenPreview() {
    AllianceTheme {
        // Passing null skips hiltViewModel. The state is null, so no overlay, dialog or navigation
        // runs, and the dots show the first-entry variant.
        CreatePinScreen(null)
    }
}
