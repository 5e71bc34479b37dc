/*
 * Draws the password-restore form, with SNILS and phone inputs and a bottom submit button, all
 * driven by the view model's state. On entry it pre-fills both fields from the client info. It
 * then collects validation events, so a successful Submit leads to restorePassword through
 * MoreRestorePasswordEventCollector. A loading overlay, an alert dialog and a pop-back flag are
 * read from the same state on every recomposition. The view model state is reset when the screen
 * leaves composition.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.restorepassword

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.extension.getDigits
import ru.elrorel.npfalliance.android.presentation.components.InputTextView
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@Composable
fun MoreRestorePasswordScreen(
    navController: NavController,
    personalData: ClientInfoModel?,
    viewModel: MoreRestorePasswordViewModel? = hiltViewModel()
) {
    // A null view model is allowed (the preview passes one), so every state read below falls back
    // to an empty string, no error or false.
    val state = viewModel?.state?.value
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // The handler is always enabled, so system back is always intercepted. It navigates only when
    // the view model allows it and does nothing when the view model is null. The toolbar arrow
    // navigates up without this check.
    BackHandler(true) {
        if (viewModel != null && viewModel.isBackButtonAvailable()) {
            navController.navigateUp()
        }
    }

    // Pre-filling must come before collect, because collect suspends for as long as the effect
    // runs, so any statement after it would never execute. Keyed on context, the effect runs once
    // on entry and again only if the context changes.
    LaunchedEffect(context) {
        personalData?.let { clientInfo ->
            viewModel?.onEvent(MoreRestorePasswordFormEvent.SnilsChanged(clientInfo.snils.getDigits()))
            viewModel?.onEvent(MoreRestorePasswordFormEvent.PhoneChanged(clientInfo.phone.getDigits()))
        }
        // Each validation event is handed to the collector, which calls restorePassword only for
        // Success.
        viewModel?.validationEvents?.collect(MoreRestorePasswordEventCollector(viewModel))
    }

    val systemUiController: SystemUiController = rememberSystemUiController()
    // Sets a white status bar with dark icons once on entry. The empty onDispose means the colour
    // is not restored when the screen leaves.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = white,
            darkIcons = true
        )
        onDispose { }
    }

    // Keyed on context, this runs resetState when the screen leaves composition, so the next visit
    // starts from a fresh form.
    DisposableEffect(context) {
        onDispose {
            viewModel?.resetState()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TopAppBarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
                onLeftClick = { navController.navigateUp() },
                onRightClick = {},
                headerId = R.string.title_restore_password_navigation_bar
            )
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
                error = state?.snilsError?.let {
                    // Errors are held as string resource ids and resolved here. A null id means
                    // the field shows no error.
                    stringResource(
                        id = it
                    )
                },
                mask = "###-###-### ##",
                onTextChanged = { viewModel?.onEvent(MoreRestorePasswordFormEvent.SnilsChanged(it)) },
            )
            // The 10dp spacer plus the phone field's 16dp top padding gives a 26dp gap between the
            // two inputs.
            Spacer(modifier = Modifier.height(10.dp))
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
                error = state?.phoneError?.let {
                    stringResource(
                        id = it
                    )
                },
                mask = "+# (###) ###-##-##",
                onTextChanged = {
                    viewModel?.onEvent(MoreRestorePasswordFormEvent.PhoneChanged(it))
                },
            )
        }
        // This second full-size column shares the Box with the form, and its Bottom arrangement
        // pins the button to the bottom edge above the form layer.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // Focus is cleared before Submit is sent. The outcome of validation does not come back
            // here; it arrives as a validation event collected in the LaunchedEffect.
            RedButtonView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp)
                    .padding(horizontal = Constants.defaultHorizontalPadding),
                title = stringResource(R.string.title_restore_password_navigation_bar),
                onClick = {
                    focusManager.clearFocus()
                    viewModel?.onEvent(MoreRestorePasswordFormEvent.Submit)
                }
            )
        }
    }

    // Declared after the Box, so the progress view is drawn on top of the form while loading is
    // true.
    if (state?.isLoading == true) {
        LoadingProgressView()
    }

    // The dialog is shown for as long as the state carries an alertVM. Confirm and dismiss are
    // both routed back to the view model.
    state?.alertVM?.let {
        PresentDialog(
            it,
            { viewModel?.onDialogConfirm() },
            { viewModel?.onDialogDismiss() }
        )
    }

    // Pop back once the restore's alert is confirmed; reset first so later recompositions don't pop again.
    if (state?.isReadyToPop == true) {
        viewModel?.resetState()
        navController.navigateUp()
    }
}

/**
 * Passing a null view model lets the screen render with an empty form, no dialog and no loading.
 */
@Preview
@Composable
fun MoreRestorePasswordScreenPreview() {
    AllianceTheme {
        MoreRestorePasswordScreen(
            navController = rememberNavController(),
            personalData = null,
            viewModel = null
        )
    }
}
