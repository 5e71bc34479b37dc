/*
 * Shows a confirmation screen for deleting the account and reacts to the view model's state to
 * carry the deletion through. The red "yes" button calls requestRemoveAccount on the model. The
 * screen then watches one state snapshot for three things: an optional alert, a needToRemove flag
 * that triggers removeAccount, and an isComplete flag that hands control to onLogout. Each flag is
 * acted on right in the composition body, after a call to resetState. The grey "no" button and the
 * system back gesture both navigate up.
 */
package ru.elrorel.npfalliance.android.presentation.home.more

import android.app.Application
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.home.more.removeaccount.MoreRemoveAccountViewModel
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * The model is nullable and every use goes through a safe call. With a null model the layout still
 * draws, but the confirm button does nothing and none of the state reactions run.
 */
@Composable
fun MoreRemoveAccountScreen(
    navController: NavController,
    model: MoreRemoveAccountViewModel? = hiltViewModel(),
    onLogout: () -> Unit,
) {
    // This is a single snapshot taken per composition. The alert, needToRemove and isComplete
    // checks at the end all read this same value.
    val state = model?.state?.value

    // Passing true keeps the handler always enabled, so system back behaves the same as the "no"
    // button.
    BackHandler(true) { navController.navigateUp() }
    val systemUiController = rememberSystemUiController()
    // Keyed on the controller, so the white status bar with dark icons is applied when the
    // controller instance changes. The empty onDispose leaves the colour as it is after the screen
    // goes away.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(color = white, darkIcons = true)
        onDispose { }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        contentAlignment = Alignment.Center
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Constants.defaultHorizontalPadding)) {
            Image(
                imageVector = Icons.Filled.Warning,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .size(44.dp),
                colorFilter = ColorFilter.tint(color = red)
            )

            // Shared by both text blocks so they sit the same distance below the element above
            // them.
            val topPadding = 10.dp
            Text(
                text = stringResource(id = R.string.remove_account_message),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = topPadding),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = darkBlue,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = montFamily
                )
            )
            Text(
                text = stringResource(id = R.string.remove_account_confirm_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = topPadding),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = darkBlue,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montFamily
                )
            )
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)) {
                // Cancel runs through ClickHelper's clickOnce wrapper. The confirm button below
                // calls the model with no such wrapper.
                Button(
                    onClick = { ClickHelper.getInstance().clickOnce { navController.navigateUp() } },
                    modifier = Modifier
                        .weight(1f)
                        .height(Constants.DEFAULT_BUTTON_HEIGHT),
                    shape = RoundedCornerShape(16),
                    colors = ButtonDefaults.buttonColors(backgroundColor = mediumGray),
                    content = {
                        Text(
                            text = stringResource(id = R.string.confirm_no),
                            color = white,
                            style = TextStyle(
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = montFamily
                            )
                        )
                    }
                )
                Spacer(modifier = Modifier.width(16.dp))
                // Confirming only asks the model to request removal. The actual removeAccount call
                // happens further down, once state reports needToRemove.
                Button(
                    onClick = {
                        model?.requestRemoveAccount()
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(Constants.DEFAULT_BUTTON_HEIGHT),
                    shape = RoundedCornerShape(16),
                    colors = ButtonDefaults.buttonColors(backgroundColor = red),
                    content = {
                        Text(
                            text = stringResource(id = R.string.confirm_yes),
                            color = white,
                            style = TextStyle(
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = montFamily
                            )
                        )
                    }
                )
            }
        }
    }

    // A non-null state can only come from a non-null model. So whenever alertVM is present, the
    // `!!` on model here refers to an existing instance.
    state?.alertVM?.let { alertVM ->
        PresentDialog(
            viewModel = alertVM,
            onConfirm = model!!::onDialogConfirm,
            onDismiss = model!!::onDialogDismiss
        )
    }

    // This runs during composition rather than inside an effect, so it fires on whichever
    // recomposition first sees needToRemove set to true. resetState is called before
    // removeAccount.
    if (state?.needToRemove == true) {
        model?.resetState()
        model?.removeAccount()
    }

    // Same pattern as above: once the model reports completion, resetState is called first and
    // then the caller's onLogout takes over navigation.
    if (state?.isComplete == true) {
        model?.resetState()
        onLogout()
    }
}

/**
 * The preview relies on the default model argument and a NavController built on a bare
 * Application.
 */
@Preview(showBackground = true)
@Composable
private fun MoreRemoveAccountScreenPreview() {
    AllianceTheme {
        MoreRemoveAccountScreen(NavController(Application()), onLogout = {})
    }
}
