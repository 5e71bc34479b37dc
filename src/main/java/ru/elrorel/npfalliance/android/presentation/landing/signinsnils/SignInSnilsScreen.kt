/*
 * Renders the sign-in screen on a violet background. It has a white card with two tab labels that
 * switch between a sign-in form and a registration form, a red button that starts a new contract,
 * and a footer with the logo and legal text. The view model's state value drives the tab colours
 * and underlines, the form shown, the loading overlay, the dialog and navigation. User actions go
 * back to the model through the click handlers, the form lambda and the dialog callbacks.
 * Validation events are collected while the screen is composed, and leaving the composition resets
 * the model and restores the status bar.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.GeneralUtils
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.TextButtonView
import ru.elrorel.npfalliance.android.presentation.ui.theme.black
import ru.elrorel.npfalliance.android.presentation.ui.theme.cherry
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkRed
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet
import ru.elrorel.npfalliance.android.presentation.ui.theme.white
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

/**
 * The model is nullable with a Hilt default, so every use below goes through a safe call. With a
 * null model viewState is null, both tab tests fail, and both labels stay dark gray with no
 * underline. The five callbacks are passed unchanged to the form lambda or to the contract button.
 */
@Composable
fun SignInSnilsScreen(
    navController: NavController,
    model: SignInSnilsViewModel? = hiltViewModel(),
    onRestorePassword: () -> Unit,
    onSignUp: () -> Unit,
    onSignUpEsia: () -> Unit,
    onSignInEsia: () -> Unit,
    onShowNewContract: () -> Unit,
) {
    // Reading state.value during composition subscribes this function to the model's state, so
    // each new state value recomposes the screen.
    val viewState = model?.state?.value
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Keyed on the context, the collection starts when the screen enters composition and is
    // cancelled when it leaves or the context changes. Collect suspends, so anything placed after
    // it in this block would not run while collection lasts.
    LaunchedEffect(key1 = context) {
        model?.validationEvents?.collect(ValidationEventCollector(model))
    }
    val systemUiController = rememberSystemUiController()
    // The status bar is violet with light icons while this screen shows. On dispose the model is
    // reset before the bar returns to white with dark icons.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = violet,
            darkIcons = false
        )
        onDispose {
            model?.resetState()
            systemUiController.setStatusBarColor(
                color = white,
                darkIcons = true
            )
        }
    }
    // Three constrained parts stack vertically. The card starts 66dp below the top, the button box
    // sits 16dp below the card and 48dp above the footer, and the footer sits 16dp below the
    // button and is pinned to the bottom.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(violet),
    ) {
        val (
            tabs, button, footer
        ) = createRefs()
        // Padding comes before clip and background, so the 12dp acts as an outer margin and the
        // rounded white shape is inset from the screen edges.
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(30.dp))
                .background(white)
                .constrainAs(tabs) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top, 66.dp)
                    // fillToConstraints makes the card's height follow its constraints rather than
                    // its content.
                    height = Dimension.fillToConstraints
                }
        ) {
            // Each source is remembered, so a tab keeps one interaction source across
            // recompositions. Because indication is null, the tabs show no ripple when pressed.
            val signInTabSource = remember {
                MutableInteractionSource()
            }
            val registerTabSource = remember {
                MutableInteractionSource()
            }
            // The two tab columns are centred as a pair with 30dp above them and a 24dp spacer
            // between them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each tab label switches to its own form through ClickHelper.clickOnce. Focus
                    // is cleared first so the keyboard closes before the form swaps.
                    Text(
                        text = "Вход",
                        modifier = Modifier.clickable(
                            interactionSource = signInTabSource,
                            indication = null,
                            onClick = ClickOnceSwitchToSignIn(focusManager, model)
                        ),
                        color = if (viewState?.isSignInSelected == true) {
                            black
                        } else {
                            darkGray
                        },
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = montFamily
                    )
                    // The underline shows only when isSignInSelected is exactly true, and the
                    // registration tab's underline only when it is exactly false. A null value
                    // shows neither, and the scale animations run on each change.
                    AnimatedVisibility(
                        visible = viewState?.isSignInSelected == true,
                        enter = scaleIn(),
                        exit = scaleOut(),
                        content = {
                            Box(
                                modifier = Modifier
                                    .padding(top = 8.dp)
                                    .width(60.dp)
                                    .height(3.dp)
                                    .clip(CircleShape)
                                    .background(color = black)
                            )
                        }
                    )
                }
                Spacer(modifier = Modifier.width(24.dp))
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Регистрация",
                        modifier = Modifier.clickable(
                            interactionSource = registerTabSource,
                            indication = null,
                            onClick = ClickOnceSwitchToSignUp(focusManager, model)
                        ),
                        color = if (viewState?.isSignInSelected == false) {
                            black
                        } else {
                            darkGray
                        },
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = montFamily
                    )
                    AnimatedVisibility(
                        visible = viewState?.isSignInSelected == false,
                        enter = scaleIn(),
                        exit = scaleOut(),
                        content = {
                            Box(
                                modifier = Modifier
                                    .padding(top = 8.dp)
                                    .width(60.dp)
                                    .height(3.dp)
                                    .clip(CircleShape)
                                    .background(color = black)
                            )
                        }
                    )
                }
            }
            // The transition lambda is rebuilt whenever viewState changes. The incoming form fades
            // in and expands vertically while the outgoing one fades out and shrinks.
            // SizeTransform with clip false lets content draw past the container's bounds while
            // its size animates.
            val transition: AnimatedContentTransitionScope<Boolean?>.() -> ContentTransform = remember(viewState) {
                {
                    (if (viewState?.isSignInSelected == true) {
                        fadeIn() + expandVertically() togetherWith
                            fadeOut() + shrinkVertically()
                    } else {
                        fadeIn() + expandVertically() togetherWith
                            fadeOut() + shrinkVertically()
                    }) using SizeTransform(clip = false)
                }
            }
            // AnimatedContent keys on the nullable flag, so each change between true, false and
            // null starts a transition. The content lambda receives that target value as it and
            // passes it to invoke on a SignInSnilsFormLambda. The lambda is built from the current
            // state, model, focus manager and callbacks.
            AnimatedContent(
                targetState = viewState?.isSignInSelected,
                transitionSpec = transition,
                content = {
                    with(
                        SignInSnilsFormLambda(
                            state = viewState,
                            onRestorePassword = onRestorePassword,
                            onSignInEsia = onSignInEsia,
                            viewModel = model,
                            focusManager = focusManager,
                            onSignUpEsia = onSignUpEsia,
                            onSignUp = onSignUp,
                        )
                    ) { invoke(it) }
                }
            )
        }
        // The vertical links alone place this box between the card and the footer, and its content
        // is centred inside it.
        Box(
            modifier = Modifier.constrainAs(button) {
                top.linkTo(tabs.bottom, 16.dp)
                bottom.linkTo(footer.top, 48.dp)
            },
            contentAlignment = Alignment.Center,
        ) {
            Column {
                // The click clears focus before calling onShowNewContract, so the keyboard is
                // dismissed before the contract flow opens.
                RedButtonView(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    title = "Заключить договор",
                    onClick = {
                        focusManager.clearFocus()
                        onShowNewContract()
                    },
                )
            }
        }
        Box(
            modifier = Modifier.constrainAs(footer) {
                start.linkTo(parent.start)
                top.linkTo(button.bottom, 16.dp)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            contentAlignment = Alignment.Center
        ) {
            // The canvas fills the footer box and paints behind the column. Each white rounded
            // shape is inset by gapHorizontal on both sides, with a 29dp corner radius. For
            // example, at density 2 and a 360px width the gap is 24px, so the shape spans x 24 to
            // 336. The gradient line is drawn last over the same span, so it sits on top of the
            // white fill.
            Canvas(
                modifier = Modifier.matchParentSize(),
                onDraw = {
                    val gapHorizontal = 12.dp.toPx()
                    val topPoint = 0f
                    val bottomPoint = 0f
                    val gradient = Brush.horizontalGradient(listOf(darkRed, violet))
                    drawIntoCanvas {
                        // Each call gets its own white fill Paint. The arguments are left, top,
                        // right and bottom, followed by the x and y corner radii.
                        it.drawRoundRect(
                            gapHorizontal,
                            topPoint,
                            size.width - gapHorizontal,
                            size.height - bottomPoint,
                            29.dp.toPx(),
                            29.dp.toPx(),
                            Paint().apply {
                                this.color = white
                                this.style = PaintingStyle.Fill
                            }
                        )
                    }
                    drawIntoCanvas {
                        it.drawRoundRect(
                            gapHorizontal,
                            topPoint,
                            size.width - gapHorizontal,
                            size.width - gapHorizontal,
                            29.dp.toPx(),
                            29.dp.toPx(),
                            Paint().apply {
                                this.color = white
                                this.style = PaintingStyle.Fill
                            }
                        )
                    }
                    drawLine(
                        brush = gradient,
                        start = Offset(gapHorizontal, topPoint),
                        end = Offset(size.width - gapHorizontal, topPoint),
                        strokeWidth = 4.dp.toPx(),
                        cap = StrokeCap.Round
                    )
                }
            )
            // This column is drawn after the canvas, so the logo and legal text appear over the
            // white shape.
            Column {
                Image(
                    modifier = Modifier.fillMaxWidth(),
                    painter = painterResource(id = R.drawable.logo),
                    contentDescription = null
                )
                // The 80dp horizontal padding narrows the centred legal text so its two lines wrap
                // within the middle of the footer.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 80.dp),
                    text = "АО НПФ \"Альянс\" © 2015-2023\n" +
                            "Лицензия № 415 от 16.04.2004 г.",
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = darkGray,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = montFamily
                    )
                )
            }
        }
    }
    // The overlays and navigation are emitted after the layout, and only when a state exists; a
    // null model skips all three.
    viewState?.let { state ->
        if (state.isLoading) {
            // The loading view is composed only while isLoading is true, and it disappears on the
            // next composition after the flag clears.
            LoadingProgressView()
        }
        state.alertVM?.let {
            // The dialog is composed while alertVM is non-null. Confirm and dismiss are forwarded
            // to the model's own handlers.
            PresentDialog(
                viewModel = it,
                onConfirm = { model?.onDialogConfirm() },
                onDismiss = { model?.onDialogDismiss() }
            )
        }
        // This check runs in the composition body rather than inside an effect, so it runs on each
        // composition while createPin is true. resetState is called before navigate.
        if (state.createPin) {
            model?.resetState()
            navController.navigate(Screen.CreatePinScreen.route)
        }
    }
}

/**
 * The preview renders this screen through lambda3, with a null model and no-op callbacks, so it
 * needs no Hilt.
 */
@Composable
@Preview
fun SignInSnilsScreenPreview() {
    AllianceTheme {
        lambda3()
    }
}
