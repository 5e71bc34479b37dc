/*
 * Draws the PIN sign-in screen and turns view-model state into one-shot side effects. A
 * ConstraintLayout stacks a logo, a row of four PIN dots and a four-row keypad, and each key
 * passes its click to a SignInPin handler built from the view model. After the layout, every
 * composition checks the state flags and may show a biometric prompt, show an alert dialog, shake
 * the dots on a wrong PIN, navigate back on logout, or open HomeActivity. Most of these flags are
 * reset through the view model as they are handled, and leaving composition resets the PIN,
 * biometric state and screen state. Every view-model access is null-safe, so the preview renders
 * with no view model.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinpin

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.BiometricPromptHelper
import ru.elrorel.npfalliance.android.presentation.HomeActivity
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.components.PinPadButtonView
import ru.elrorel.npfalliance.android.presentation.components.PinPadServiceButtonView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Reads state once per composition and handles side effects inline. A flag acted on below is reset
 * at once, so a later recomposition does not repeat the same action.
 */
@Composable
fun SignInPinScreen(
    navController: NavController,
    viewModel: SignInPinViewModel? = hiltViewModel()
) {
    // This is null when there is no view model, as in the preview, and then the whole
    // state-handling block at the end is skipped.
    val state = viewModel?.state?.value

    val scope = rememberCoroutineScope()
    val currentView = LocalView.current
    val context = LocalContext.current

    val configuration = LocalConfiguration.current
    // Integer division runs before the multiply. For example, 360 dp gives 360 / 3 = 120 and 120 *
    // 0.8 = 96.0, while 400 dp gives 133 * 0.8 = 106.4. Each key then loses 12 dp of padding per
    // side, so a 96 dp key draws in 72 dp.
    val buttonSize = configuration.screenWidthDp / 3 * 0.8

    // Holds the horizontal dot offset in dp. It rests at 0f, and animateDots swings it through the
    // shake keyframes back to 0f.
    val offsetDots = remember { Animatable(0f) }

    // Keyed on context, so this runs when the screen enters composition and again only if the
    // context changes. The application-wide biometric flag is switched off before the view model
    // is asked for the alert.
    LaunchedEffect(context) {
        // Check for enter using biometrics
        if (AllianceApplication.isBiometricIsAvailable() && AllianceApplication.enterUsingBiometric && !BiometricPromptHelper.isKeyValid()) {
            AllianceApplication.enterUsingBiometric = false
            viewModel?.showAlertBiometricWasChanged()
        }
    }

    // On leaving composition the PIN, biometric state and screen state are all reset, so state
    // left over from this visit is not seen when the screen opens again.
    DisposableEffect(context) {
        onDispose {
            viewModel?.run {
                resetPin()
                resetBiometricState()
                resetState()
            }
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
    ) {
        // The logo, dots and pad link top to bottom and form a vertical chain. The weights 4, 1.5
        // and 6 share the height below the 32 dp top margin, so the dots band gets about 1.5 /
        // 11.5, or 13 percent.
        val (logo, dots, pad) = createRefs()
        Box(
            modifier = Modifier.constrainAs(logo) {
                top.linkTo(parent.top, 32.dp)
                linkTo(parent.start, dots.start)
                linkTo(parent.end, dots.end)
                bottom.linkTo(dots.top)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
                verticalChainWeight = 4f
            },
            contentAlignment = Alignment.Center
        ) {
            Image(painter = painterResource(R.drawable.logo), contentDescription = null)
        }
        Box(
            modifier = Modifier.constrainAs(dots) {
                linkTo(parent.start, parent.end)
                top.linkTo(logo.bottom)
                bottom.linkTo(pad.top)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
                verticalChainWeight = 1.5f
            },
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(offsetDots.value.dp, 0.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The range 1 until 5 yields indices 1 to 4, so there are four dots. A spacer goes
                // before every dot but the first, which makes the row 4 × 16 + 3 × 16 = 112 dp
                // wide before the shake offset moves it.
                for (index in 1 until 5) {
                    if (index != 1) {
                        Spacer(Modifier.width(16.dp))
                    }
                    Canvas(
                        modifier = Modifier.size(16.dp)
                    ) {
                        // SignInPinDot builds the drawing for one dot from the view model and its
                        // 1-based index, and that drawing is applied to this canvas scope.
                        SignInPinDot(viewModel, index)(this)
                    }
                }
            }
        }
        Box(
            modifier = Modifier.constrainAs(pad) {
                linkTo(parent.start, parent.end)
                top.linkTo(dots.bottom)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
                verticalChainWeight = 6f
            },
            contentAlignment = Alignment.TopStart
        ) {
            Column() {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Every digit key has the same size and padding, and each gets its own click
                    // handler built from the view model.
                    PinPadButtonView(modifier = Modifier.size(buttonSize.dp).padding(12.dp),
                        title = "1",
                        onClick = SignInPinDigit1(viewModel))
                    PinPadButtonView(
                        modifier = Modifier.size(buttonSize.dp).padding(12.dp),
                        title = "2",
                        onClick = SignInPinDigit2(viewModel))
                    PinPadButtonView(
                        modifier = Modifier.size(buttonSize.dp).padding(12.dp),
                        title = "3",
                        onClick = SignInPinDigit3(viewModel))
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    PinPadButtonView(
                        modifier = Modifier.size(buttonSize.dp).padding(12.dp),
                        title = "4",
                        onClick = SignInPinDigit4(viewModel))
                    PinPadButtonView(
                        modifier = Modifier.size(buttonSize.dp).padding(12.dp),
                        title = "5",
                        onClick = SignInPinDigit5(viewModel))
                    PinPadButtonView(
                        modifier = Modifier.size(buttonSize.dp).padding(12.dp),
                        title = "6",
                        onClick = SignInPinDigit6(viewModel))
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    PinPadButtonView(
                        modifier = Modifier.size(buttonSize.dp).padding(12.dp),
                        title = "7",
                        onClick = SignInPinDigit7(viewModel))
                    PinPadButtonView(
                        modifier = Modifier.size(buttonSize.dp).padding(12.dp),
                        title = "8",
                        onClick = SignInPinDigit8(viewModel))
                    PinPadButtonView(
                        modifier = Modifier.size(buttonSize.dp).padding(12.dp),
                        title = "9",
                        onClick = SignInPinDigit9(viewModel))
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // The service buttons take clicks through the modifier with no indication, so
                    // they show no ripple. Exit reaches the view model as the left service key.
                    PinPadServiceButtonView(
                        modifier = Modifier
                            .size(buttonSize.dp)
                            .padding(12.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = SignInPinLeftServiceAction(viewModel)
                            ),
                        title = "Выход"
                    )
                    PinPadButtonView(
                        modifier = Modifier.size(buttonSize.dp).padding(12.dp),
                        title = "0",
                        onClick = SignInPinDigit0(viewModel))
                    // The right service key takes its look from the view model: a backspace style
                    // when isBackSpaceButton returns true, and an icon from rightButtonIcon.
                    // Without a view model it falls back to false and no icon.
                    PinPadServiceButtonView(
                        modifier = Modifier
                            .size(buttonSize.dp)
                            .padding(12.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = SignInPinRightServiceAction(viewModel)
                            ),
                        isBackSpaceButton = viewModel?.isBackSpaceButton() ?: false,
                        imageVector = viewModel?.rightButtonIcon()
                    )
                }
            }
        }
    }
    if (viewModel != null && state != null) {
        if (state.isBiometricVisible) {
            // The biometric flag is cleared before the prompt is requested, so the next
            // composition does not open a second prompt. The prompt is shown only when the context
            // is a FragmentActivity, and a correct authentication is reported through
            // biometricAuthCorrect.
            viewModel.resetBiometricState()
            (context as? FragmentActivity)?.let {
                BiometricPromptHelper.showBiometricPrompt(
                    activity = it,
                    title = stringResource(R.string.alert_header_biometric_enter),
                    subTitle = stringResource(R.string.alert_message_biometric_enter),
                    cancel = stringResource(R.string.cancel),
                    failMessage = stringResource(R.string.alert_fail_message_biometric_enter),
                    authCorrectCallback = { viewModel.biometricAuthCorrect() }
                )
            }
        }
        val alertModel = state.alertVM
        // The dialog stays while alertVM is non-null. Closing it is left to the view model's
        // onDialogConfirm and onDialogDismiss.
        if (alertModel != null) {
            PresentDialog(
                viewModel = alertModel,
                onConfirm = viewModel::onDialogConfirm,
                onDismiss = viewModel::onDialogDismiss
            )
        }
        // The shake is launched in its own coroutine, so resetPin runs at once while the dots are
        // still moving.
        if (state.isPinWrong) {
            animateDots(offsetDots, scope, currentView)
            viewModel.resetPin()
        }
        if (state.logout) {
            viewModel.resetState()
            // launchSingleTop keeps a second copy of the SNILS screen off the back stack if this
            // flag is handled again before navigation completes.
            navController.navigate(Screen.SignInSnilsScreen.route) {
                launchSingleTop = true
            }
        }

        if (state.isPinCorrect) {
            viewModel.resetState()
            AllianceApplication.resetNeedLogout()
            (context as? FragmentActivity)?.let {
                HomeActivity.newIntent(it).apply { flags = 0 }
                // Finishing this activity after starting HomeActivity removes the PIN screen from
                // the back stack, so Back does not return to it.
                it.startActivity(HomeActivity.newIntent(it))
                it.finish()
            }
        }

        // This flag takes the same path as a correct PIN. The state is reset, the application's
        // logout need is cleared, HomeActivity starts and this activity finishes.
        if (state.goToMain) {
            viewModel.resetState()
            AllianceApplication.resetNeedLogout()
            (context as? FragmentActivity)?.let {
                HomeActivity.newIntent(it).apply { flags = 0 }
                it.startActivity(HomeActivity.newIntent(it))
                it.finish()
            }
        }
    }
}

// Shakes the PIN dots and gives haptic feedback on a wrong PIN
private fun animateDots(
    offset: Animatable<Float, AnimationVector1D>,
    coroutineScope: CoroutineScope,
    view: View? = null
) {
    // animateTo on an Animatable cancels any animation already running on it, so a fast second
    // wrong PIN restarts the shake instead of stacking a second one.
    coroutineScope.launch {
        offset.animateTo(
            0f,
            animationSpec = shakeKeyframes
        )
    }
    if (view != null) {
        // HapticFeedbackConstants.REJECT exists only from API 30 (Build.VERSION_CODES.R). Older
        // devices get a LONG_PRESS vibration instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            view.performHapticFeedback(HapticFeedbackConstants.REJECT)
        } else {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }
}

// The keyframes come from SignInPinShakeKeyframes: 1000 ms, settling at 0f after the last frame.
private val shakeKeyframes: AnimationSpec<Float> = keyframes(SignInPinShakeKeyframes)

/**
 * The preview passes a null view model. The keypad and dots then render with null-safe defaults,
 * and no state effects run.
 */
@Preview
@Composable
fun SignInPinScreenPreview() {
    AllianceTheme {
        SignInPinScreen(navController = rememberNavController(), viewModel = null)
    }
}
