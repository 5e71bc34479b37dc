/*
 * Builds the "more" tab: a grey header with an avatar and the client's name, above a scrolling
 * list of service entries and two red buttons. Tapping a service entry or the account-removal
 * button navigates through the NavController. The logout button only hands off to the view model,
 * whose state then decides when to show a dialog and when to call onLogout. The view model is
 * nullable. When it is null, no state is read, no dialog appears and the logout button does
 * nothing, while navigation still works.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.services

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.enums.MoreServiceType
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.components.MoreMenuItemView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun MoreServicesScreen(
    personalData: ClientInfoModel?,
    notificationsCounter: Int?,
    navController: NavController,
    viewModel: MoreServicesViewModel? = hiltViewModel(),
    onLogout: () -> Unit
) {
    // Reading value during composition subscribes this screen to the view model's state, so every
    // state change recomposes it. The value is null when no view model is supplied.
    val state = viewModel?.state?.value

    // Список сервисов
    val serviceTypes: List<MoreServiceType> = listOf(
        MoreServiceType.NOTIFICATIONS,
        MoreServiceType.CONNECTION_TYPE,
        MoreServiceType.BIOMETRIC_SETTINGS,
        MoreServiceType.PERSONAL_DATA,
        MoreServiceType.CHANGE_PASSWORD,
        MoreServiceType.RESTORE_PASSWORD,
        MoreServiceType.ABOUT_FUND
    )

    // Закрашиваем системный "titleBar"
    val systemUiController = rememberSystemUiController()
    // Keyed on the controller, so the colour is set again only if a new controller instance
    // appears. Passing true requests dark status-bar icons over the grey. onDispose restores
    // nothing, so any screen shown after this one has to set its own colour.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(mediumGray, true)
        onDispose { }
    }

    // An enabled handler with an empty body consumes the system back press, so back does nothing
    // while this screen is shown.
    BackHandler(enabled = true) {}

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = white)
    ) {
        // The header and the list are linked to each other, top to bottom, so together they split
        // the full screen height.
        val (titleBar, listServices) = createRefs()

        // Кастомный "titleBar" c именем пользователя
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .constrainAs(titleBar) {
                    top.linkTo(parent.top)
                    width = Dimension.matchParent
                    // Linking the header's bottom to the list's top, and the list's top back to
                    // the header, forms a vertical chain between them.
                    bottom.linkTo(listServices.top)
                }
                .background(color = mediumGray)
                .padding(horizontal = Constants.defaultHorizontalPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.avatar),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .size(48.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            // When personalData is null or has no name, an empty string is shown, so the header
            // keeps its 80dp height with only the avatar visible.
            Text(
                text = personalData?.firstSecondName ?: "",
                maxLines = 2,
                style = TextStyle(
                    color = darkBlue,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Black,
                    fontFamily = montFamily
                )
            )
        }

        // Список сервисов без эффекта overscroll
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            LazyColumn(
                modifier = Modifier
                    .constrainAs(listServices) {
                        top.linkTo(titleBar.bottom)
                        width = Dimension.matchParent
                        // fillToConstraints limits the list to the space between the header's
                        // bottom and the parent's bottom. The list therefore scrolls inside that
                        // area instead of growing past the screen.
                        height = Dimension.fillToConstraints
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(horizontal = Constants.defaultHorizontalPadding),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                item {
                    Spacer(modifier = Modifier.height(4.dp))
                }

                // A badge count is passed only to the NOTIFICATIONS row, and only when the counter
                // is positive. For example, a counter of 3 gives that row 3 and every other row
                // null, while 0 or null gives null everywhere, so no row gets a badge.
                items(serviceTypes) { service ->
                    val notificationsCount =
                        if (service == MoreServiceType.NOTIFICATIONS &&
                            notificationsCounter != null &&
                            notificationsCounter > 0
                        ) {
                            notificationsCounter
                        } else {
                            null
                        }

                    // Each row navigates to the route carried by its own enum value, so adding a
                    // service only needs a new entry in serviceTypes with a route.
                    MoreMenuItemView(
                        type = service,
                        counter = notificationsCount,
                        onClick = {
                            navController.navigate(service.route)
                        }
                    )
                }

                item {
                    Spacer(modifier = Modifier.height(40.dp))
                    // The logout button does not call onLogout directly. It goes through
                    // confirmLogout, and the callback is reached only once the state reports
                    // needToLogout.
                    RedButtonView(
                        modifier = Modifier
                            .fillMaxWidth(),
                        title = stringResource(id = R.string.button_title_logout),
                        onClick = {
                            viewModel?.confirmLogout()
                        }
                    )
                }
                // This button navigates straight to the removal screen with no confirmation step
                // here.
                item {
                    RedButtonView(
                        modifier = Modifier
                            .fillMaxWidth(),
                        title = stringResource(id = R.string.button_title_remove_account),
                        onClick = {
                            navController.navigate(Screen.MoreRemoveAccountScreen.route)
                        }
                    )
                }

                item {
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }

    // The dialog stays composed for as long as alertVM is non-null. Confirm and dismiss are both
    // forwarded to the view model, which decides what follows.
    state?.alertVM?.let { alertVM ->
        PresentDialog(
            viewModel = alertVM,
            onConfirm = {
                viewModel?.onDialogConfirm()
            },
            onDismiss = {
                viewModel?.onDialogDismiss()
            }
        )
    }

    // This runs during composition, so onLogout is called again on every recomposition while
    // needToLogout stays true. The callback must tolerate being called more than once.
    if (state?.needToLogout == true) {
        onLogout()
    }
}

/**
 * The preview wraps nothing in the theme, so it renders an empty surface.
 */
@Preview
@Composable
private fun MoreServicesScreenPreview() = AllianceTheme {
}
