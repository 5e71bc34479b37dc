/*
 * Builds a Compose form for changing a password from an old password, a new one and a repeated new
 * one. Each keystroke is sent to ChangePasswordViewModel as a ChangePasswordFormEvent, and the red
 * button sends Submit. The screen collects the view model's validationEvents and calls
 * changePassword() on a Success event. The view model's state drives what is drawn: field text and
 * errors, a loading overlay, an alert dialog and a pop-back flag. Back navigation only happens
 * when isBackButtonAvailable is true.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.changepassword

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.google.accompanist.systemuicontroller.rememberSystemUiController

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.presentation.components.InputPasswordView
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * The view model is nullable so the screen can be composed without one. Every state read falls
 * back to empty text, no errors, no overlay and no dialog.
 */
@Composable
fun ChangePasswordScreen(
    navController: NavController,
    viewModel: ChangePasswordViewModel? = hiltViewModel()
) {
    // State is read once at the top, and every field below uses this snapshot. When the view model
    // is null, state is null and each `?:`/`?.let` below takes its empty branch.
    val state = viewModel?.state?.value

    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // Because the handler is always enabled, system back is always caught. When the view model is
    // missing or isBackButtonAvailable is false, back does nothing instead of leaving the screen.
    BackHandler(true) {
        if (viewModel != null && viewModel.isBackButtonAvailable) navController.navigateUp()
    }

    val systemUiController = rememberSystemUiController()
    // Keyed on the controller, so the status bar is set to white with dark icons once per
    // controller. The empty onDispose means the colour is not restored when the screen leaves.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(color = white, darkIcons = true)
        onDispose {}
    }

    // Keyed on context, so collection starts when the screen enters composition and is cancelled
    // when it leaves. It restarts only if the context changes. Event types other than Success are
    // ignored.
    LaunchedEffect(context) {
        viewModel?.validationEvents?.collect { event ->
            when(event) {
                is ChangePasswordViewModel.ValidationEvent.Success -> {
                    viewModel.changePassword()
                }

                else -> {}
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.background)
        ) {
            TopAppBarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                headerId = R.string.title_change_password_navigation_bar,
                leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
                onLeftClick = {
                    if (viewModel != null && viewModel.isBackButtonAvailable) navController.navigateUp()
                },
                onRightClick = {}
            )

            // Disable the overscroll effect for the scrollable form
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // weight(1f, true) makes the scrolling form fill the height between the top bar
                // and the button. This keeps the button pinned at the bottom while the fields
                // scroll.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f, true)
                        .verticalScroll(rememberScrollState())
                ) {
                    // An error is a string resource id; a null id shows no error. The same pattern
                    // applies to all three fields.
                    InputPasswordView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Constants.defaultHorizontalPadding)
                            .padding(top = 24.dp),
                        title = stringResource(id = R.string.tf_old_password),
                        text = state?.oldPassword ?: "",
                        error = state?.oldPasswordError?.let { stringResource(id = it) },
                        onTextChanged = { value ->
                            viewModel?.onEvent(ChangePasswordFormEvent.OldPasswordChanged(value))
                        },
                    )

                    InputPasswordView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Constants.defaultHorizontalPadding)
                            .padding(top = 16.dp),
                        title = stringResource(id = R.string.tf_new_password),
                        text = state?.newPassword ?: "",
                        error = state?.newPasswordError?.let { stringResource(id = it) },
                        onTextChanged = { value ->
                            viewModel?.onEvent(ChangePasswordFormEvent.NewPasswordChanged(value))
                        },
                    )

                    InputPasswordView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Constants.defaultHorizontalPadding)
                            .padding(top = 16.dp),
                        title = stringResource(id = R.string.tf_repeat_password),
                        text = state?.repeatPassword ?: "",
                        error = state?.repeatPasswordError?.let { stringResource(id = it) },
                        onTextChanged = { value ->
                            viewModel?.onEvent(
                                ChangePasswordFormEvent.RepeatPasswordChanged(
                                    value
                                )
                            )
                        },
                    )
                }
            }

            // Focus is cleared before Submit so the keyboard closes and no field keeps editing
            // while the form is checked.
            RedButtonView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Constants.defaultHorizontalPadding)
                    .padding(vertical = 20.dp),
                title = stringResource(id = R.string.button_title_change_password),
                onClick = {
                    focusManager.clearFocus()
                    viewModel?.onEvent(ChangePasswordFormEvent.Submit)
                }
            )
        }
    }

    // Loading progress view
    if (state?.isLoading == true) {
        // Drawn after the Box, so it sits on top of the whole form while loading.
        LoadingProgressView()
    }

    // Alert view
    state?.alertVM?.let {
        // The dialog stays while alertVM is non-null. Confirm and dismiss are handed to the view
        // model, which decides how the alert ends.
        PresentDialog(
            viewModel = it,
            onConfirm = { viewModel?.onDialogConfirm() },
            onDismiss = { viewModel?.onDialogDismiss() }
        )
    }

    // Pop back from view
    if (state?.popBack == true) {
        // This runs directly in the composition body, so it repeats on every recomposition while
        // popBack is true. resetState is called before navigateUp so the view model can clear that
        // state first.
        viewModel?.resetState()
        navController.navigateUp()
    }
}

// Preview
@Preview(showBackground = true)
@Composable
fun ChangePasswordScreenPreview() {
    // The preview shows only an empty theme wrapper, not the screen.
    AllianceTheme {

    }
}
