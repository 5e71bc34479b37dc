/*
 * Shows a screen where the user picks how a new contract's personal data is filled in: by hand, or
 * through the Gosuslugi portal. A top app bar sits above a centered column with two buttons. The
 * manual button navigates within the given NavController. The portal button and the close icon
 * only invoke callbacks supplied by the caller. The system back action and the back arrow both
 * call navigateUp. A preview renders the screen in the app theme with a fresh NavController and
 * empty callbacks.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.personaldatasource

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.components.RegistrationButtonView
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@Composable
fun NewContractPersonalDataSourceScreen(
    navController: NavController,
    onShowEsia: () -> Unit,
    onClose: () -> Unit
) {
    // Passing true keeps the handler always enabled, so system back goes through navigateUp, the
    // same as the app bar's back arrow, instead of the default back dispatch.
    BackHandler(true) {
        navController.navigateUp()
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            .clickable(interactionSource = remember {
                // Remembering the interaction source keeps one instance across recompositions;
                // together with a null indication and an empty handler, taps on empty background
                // are absorbed without a ripple.
                MutableInteractionSource()
            }, indication = null) {
                // no navigate
            }
    ) {
        // Two references: the app bar is pinned to the parent's top and the body takes the space
        // below it.
        val (appBar, body) = createRefs()
        // The close icon only calls onClose, so what closing means is decided by the caller.
        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .constrainAs(appBar) {
                    top.linkTo(parent.top)
                    width = Dimension.matchParent
                    bottom.linkTo(body.top)
                },
            header = "Выберите источник персональных данных",
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = {
                navController.navigateUp()
            },
            rightVector = Icons.Filled.Close,
            onRightClick = {
                onClose()
            }
        )
        Box(
            modifier = Modifier
                .constrainAs(body) {
                    top.linkTo(appBar.bottom)
                    width = Dimension.matchParent
                    bottom.linkTo(parent.bottom)
                    // With fillToConstraints, the Box's height runs from the app bar's bottom to
                    // the parent's bottom. Center alignment therefore centers the column in the
                    // space under the bar, not in the whole screen.
                    height = Dimension.fillToConstraints
                },
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Constants.defaultHorizontalPadding),
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.Start
            ) {
                RegistrationButtonView(
                    modifier = Modifier.fillMaxWidth(),
                    title = "Заполнить данные самостоятельно",
                    imageId = R.drawable.question_icon
                ) {
                    // Pushes the form route onto this NavController's back stack, so navigating up
                    // from the form returns to this screen.
                    navController.navigate(Screen.NewContractFormScreen.route)
                }
                Text(
                    text = "Или войдите, чтобы заполнить автоматически через",
                    style = TextStyle(
                        color = darkGray,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = montFamily
                    ),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(
                            horizontal = Constants.defaultHorizontalPadding
                        )
                )
                RegistrationButtonView(
                    modifier = Modifier.fillMaxWidth(),
                    title = "Портал Госуслуг",
                    imageId = R.drawable.gos_logo_mobile
                ) {
                    // Unlike the manual path, this screen performs no navigation for the portal;
                    // the caller handles it through onShowEsia.
                    onShowEsia()
                }
            }
        }
    }
}

@Preview
@Composable
private fun NewContractPersonalDataSourceScreenPreview() {
    AllianceTheme {
        // rememberNavController gives the preview a working controller, and the empty lambdas make
        // the portal and close buttons do nothing.
        NewContractPersonalDataSourceScreen(
            navController = rememberNavController(),
            onShowEsia = {},
            onClose = {}
        )
    }
}
