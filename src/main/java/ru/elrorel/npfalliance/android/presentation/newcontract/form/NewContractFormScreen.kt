/*
 * Drives a multi-page contract form from a view model's state and reacts to that state during
 * composition. A local animated nav host switches between the form, an address search page and an
 * SMS validation page, and all three get the same state and view model. On first launch, and only
 * if `isFirstLaunch` is true in the state read at composition, the form is prefilled from the
 * client record by sending one change event per field, then a default percent and a start payment
 * date are set. Layers for dimming, a value picker, a dialog and a loading indicator are emitted
 * after the nav host. One-shot flags for SMS navigation, a PDF URL and file data are reset in the
 * view model before the screen acts on them.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.EaseInCubic
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.common.ComposeFileProvider
import ru.elrorel.npfalliance.android.data.PdfShareData
import ru.elrorel.npfalliance.android.data.enums.ContractType
import ru.elrorel.npfalliance.android.data.enums.NpoType
import ru.elrorel.npfalliance.android.data.enums.SexType
import ru.elrorel.npfalliance.android.data.model.common.ClientInfoCRMModel
import ru.elrorel.npfalliance.android.extension.getDigits
import ru.elrorel.npfalliance.android.presentation.PdfViewerActivity
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.components.DataPickerView
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.black
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Composes the form flow. `percents` goes to the form page and `onClose` to the SMS page.
 * `onClose` is also called here whenever the state asks to close.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun NewContractFormScreen(
    onClose: () -> Unit,
    clientData: ClientInfoCRMModel?,
    percents: List<String>,
    contractType: ContractType,
    npoType: NpoType?,
    isUserLoggedIn: Boolean,
    viewModel: NewContractFormViewModel? = hiltViewModel(),
) {
    // `state` is derived from `viewModel`, so a non-null `state` implies a non-null view model.
    // That is what keeps the `viewModel!!` calls inside state-guarded branches below from failing.
    // With no view model, every branch takes its default: page 1, hidden layers and no loading.
    val state = viewModel?.state?.value
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // The controller belongs to this screen, so moving between the form, address and SMS pages
    // uses only this host's back stack.
    val navController = rememberAnimatedNavController()
    val systemUiController = rememberSystemUiController()
    // Keyed on the UI controller, so the violet status bar is set when the effect starts. The view
    // model's `resetState` runs when this screen leaves composition.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(violet, darkIcons = false)
        onDispose {
            viewModel?.resetState()
        }
    }
    // The form consists of four pages
    val animatedProgress = animateFloatAsState(
        targetValue = (state?.currentPage ?: 1).toFloat() / 4,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec
    )
    // Back is always intercepted. The view model is first asked to step back a page, and a close
    // is requested only when that call returns true.
    BackHandler(true) {
        if (viewModel?.goToPreviousPage() == true) {
            viewModel?.requestClose()
        }
    }
    // Keyed on `context`, so this runs when the screen enters composition. `initialize` receives
    // the contract type, NPO type and login flag before any prefill event is sent.
    LaunchedEffect(context) {
        viewModel?.initialize(contractType, npoType, isUserLoggedIn)
        // Uses the `state` captured at composition. `resetFirstLaunch` is called before the events
        // are sent, so the prefill happens only once.
        if (state?.isFirstLaunch == true) {
            viewModel!!.resetFirstLaunch()
            // With null client data, only the default percent and start payment date below are
            // applied.
            clientData?.let { client ->
                viewModel!!.onEvent(NewContractFormEvent.LastNameChanged(client.lastName))
                viewModel!!.onEvent(NewContractFormEvent.FirstNameChanged(client.firstName))
                viewModel!!.onEvent(NewContractFormEvent.SecondNameChanged(client.secondName))
                // Events go out in a fixed order: current names, the same-name flag, then birth
                // names. Address events follow the same pattern with the same-address flag before
                // the real address.
                viewModel!!.onEvent(NewContractFormEvent.SameNameChanged(client.isSameName))
                viewModel!!.onEvent(NewContractFormEvent.LastNameBirthChanged(client.lastNameBirth))
                viewModel!!.onEvent(NewContractFormEvent.FirstNameBirthChanged(client.firstNameBirth))
                viewModel!!.onEvent(NewContractFormEvent.SecondNameBirthChanged(client.secondNameBirth))
                viewModel!!.onEvent(NewContractFormEvent.SexChanged(SexType.determinate(client.sex)))
                viewModel!!.onEvent(NewContractFormEvent.BirthdayChanged(client.birthdayValue))
                viewModel!!.onEvent(NewContractFormEvent.BirthPlaceChanged(client.addressBirth))
                // The SNILS is passed through `getDigits` before it reaches the form.
                viewModel!!.onEvent(NewContractFormEvent.SnilsChanged(client.snils.getDigits()))
                viewModel!!.onEvent(NewContractFormEvent.DocumentNumberChanged(client.documentNumber))
                viewModel!!.onEvent(NewContractFormEvent.DocumentSubdivChanged(client.documentSubDiv))
                viewModel!!.onEvent(NewContractFormEvent.DocumentIssuerChanged(client.documentIssuer))
                viewModel!!.onEvent(NewContractFormEvent.DocumentDateChanged(client.documentDate))
                viewModel!!.onEvent(NewContractFormEvent.LegalAddressChanged(client.addressReg))
                viewModel!!.onEvent(NewContractFormEvent.SameAddressChanged(client.isSameAddress))
                viewModel!!.onEvent(NewContractFormEvent.RealAddressChanged(client.addressKorr))
                viewModel!!.onEvent(NewContractFormEvent.EmailChanged(client.email))
                viewModel!!.onEvent(NewContractFormEvent.PhoneChanged(client.phone))
            }
            // Applied on every first launch, with or without client data. The percent is passed as
            // a string, like the entries in `percents`.
            viewModel!!.onEvent(NewContractFormEvent.PercentsChanged("5"))
            // The start payment date comes from the view model itself, not from the client record.
            viewModel!!.onEvent(NewContractFormEvent.StartPaymentDateChanged(viewModel!!.getStartPaymentDay()))
        }
    }
    // The clickable with no indication and an empty handler consumes taps on the white background
    // without showing a ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {}
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Transitions default to none for every route. Only the form route overrides its enter
        // transition, with a 250 ms fade.
        AnimatedNavHost(
            navController = navController,
            startDestination = Screen.NewContractFormScreen.route,
            enterTransition = {
                EnterTransition.None
            },
            exitTransition = {
                ExitTransition.None
            },
            popEnterTransition = {
                EnterTransition.None
            },
            popExitTransition = {
                ExitTransition.None
            }
        ) {
            composable(
                route = Screen.NewContractFormScreen.route,
                enterTransition = {
                    fadeIn(animationSpec = tween(250, easing = EaseInCubic))
                }
            ) {
                // `NewContractFormContent` returns a composable lambda, which is invoked here with
                // the animated scope and the back stack entry.
                NewContractFormContent(
                    contractType = contractType,
                    npoType = npoType,
                    state = state,
                    viewModel = viewModel,
                    focusManager = focusManager,
                    animatedProgress = animatedProgress,
                    percents = percents,
                    navController = navController
                )(this, it)
            }
            // The address search page shares the form's state and view model, so data it sets is
            // visible to the form.
            composable(
                route = Screen.FindAddressScreen.route
            ) {
                NewContractFindAddressContent(
                    navController = navController,
                    state = state,
                    viewModel = viewModel
                )(this, it)
            }
            // Only the SMS page receives `onClose`.
            composable(
                route = Screen.SmsValidationScreen.route
            ) {
                NewContractSmsContent(
                    state = state,
                    viewModel = viewModel,
                    onClose = onClose
                )(this, it)
            }
        }
    }
    // The dim layer sits at z 2, below the picker at z 3. Tapping it hides the overlay.
    AnimatedVisibility(
        visible = state?.overlayModel?.isShadowVisible ?: false,
        modifier = Modifier.zIndex(2f),
        enter = fadeIn(animationSpec = tween(250, easing = EaseInCubic)),
        exit = fadeOut(animationSpec = tween(250, easing = EaseInCubic)),
    ) {
        // The dim layer has its own interaction source. Tapping it calls `hideOverlay`, and the
        // dimmed content underneath gets no clicks.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(black.copy(alpha = 0.8f))
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        viewModel?.hideOverlay()
                    }
                )
        )
    }
    // `{ it }` is the full height, so the picker slides up from below over 550 ms and back down
    // over 250 ms.
    AnimatedVisibility(
        visible = state?.overlayModel?.showDataPicker ?: false,
        modifier = Modifier.zIndex(3f),
        enter = slideInVertically(
            animationSpec = tween(durationMillis = 550, easing = EaseInOut),
            initialOffsetY = { it }
        ),
        exit = slideOutVertically(
            animationSpec = tween(durationMillis = 250, easing = EaseInCubic),
            targetOffsetY = { it }
        ),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The picker shows `pickerTitle`, `pickerValues` and `pickerIndex` from the state, or
            // an empty title, no values and index 0. A selection is handed to the callback stored
            // in the state, not to the view model directly.
            DataPickerView(
                title = state?.pickerTitle ?: "",
                values = state?.pickerValues ?: emptyList(),
                startIndex = state?.pickerIndex ?: 0,
                onSelect = { data ->
                    state?.setDataPickerCallback?.invoke(data)
                }
            )
        }
    }
    // The dialog is shown while `alertVM` exists. Confirm and dismiss are both routed to the view
    // model.
    state?.alertVM?.let { alertVM ->
        PresentDialog(
            viewModel = alertVM,
            onConfirm = viewModel!!::onDialogConfirm,
            onDismiss = viewModel!!::onDialogDismiss
        )
    }
    // Evaluated on every composition while the flag is true.
    if (state?.needToClose == true) {
        onClose()
    }
    // The flag is reset before navigating, so a recomposition caused by the reset does not push
    // the SMS page a second time.
    if (state?.goToSmsValidation == true) {
        viewModel!!.resetToValidationState()
        navController.navigate(Screen.SmsValidationScreen.route)
    }
    // The URL is cleared first. Then the viewer is started with the URL passed as an intent extra.
    state?.pdfUrl?.let { pdfUrl ->
        viewModel!!.resetPdfUrl()
        val intent = PdfViewerActivity.newIntent(context)
        intent.putExtra(PdfViewerActivity.pdfUrlParam, pdfUrl)
        context.startActivity(intent)
    }
    // Any subtype that contains "pdf" in any case opens the viewer. For example, "PDF" qualifies.
    // The bytes go to the shared `PdfShareData` holder instead of an extra.
    state?.fileData?.let { fileData ->
        viewModel!!.resetFileData()
        if (fileData.subtype.contains("pdf", ignoreCase = true)) {
            PdfShareData.pdfSource = fileData.source
            val intent = PdfViewerActivity.newIntent(context)
            context.startActivity(intent)
        } else {
            // Other files are shared through a chooser. For type "image" and subtype "png", the
            // stream URI is built with extension ".png" and the MIME type is "image/png".
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                ComposeFileProvider.getUriFromByteArray(
                    context = context,
                    fileName = fileData.name,
                    fileExt = ".${fileData.subtype}",
                    source = fileData.source
                )
            )
            shareIntent.type = "${fileData.type}/${fileData.subtype}"
            context.startActivity(Intent.createChooser(shareIntent, null))
        }
    }
    // Emitted last, after the picker and dialog.
    if (state?.isLoading == true) {
        LoadingProgressView()
    }
}

/**
 * The preview renders only an empty theme with no screen content.
 */
@Preview
@Composable
private fun NewContractFormScreenPreview() {
    AllianceTheme {
    }
}
