/*
 * Renders the notifications screen: a top bar with a back arrow, then either an empty-state
 * message or a scrolling list of notification cards. The list comes from the caller. Loading,
 * error dialogs and the move to the details screen are driven by the NotificationsViewModel's
 * state. Tapping a card asks the view model to mark it read. When the state later reports
 * showNotificationDetails, the screen hands the chosen notification to the caller's callback,
 * resets the state and navigates to the details route.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.notifications

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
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
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.enums.NotificationType
import ru.elrorel.npfalliance.android.data.model.home.NotificationModel
import ru.elrorel.npfalliance.android.extension.shortDate
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.NotificationItemView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.white
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.R

/**
 * The model is nullable and every use goes through ?. so that the preview can pass null. With no
 * model the list still renders, but taps do nothing and the loading, dialog and details branches
 * never run.
 */
@Composable
fun NotificationsScreen(
    notifications: List<NotificationModel>,
    onSetNotificationDetails: (NotificationModel) -> Unit,
    navController: NavController,
    model: NotificationsViewModel? = hiltViewModel()
) {
    // The state is null when there is no model, which makes each state-driven check at the end of
    // the function false.
    val state = model?.state?.value
    // Enabled unconditionally, so the system back gesture does the same thing as the top bar
    // arrow: it navigates up and does nothing else.
    BackHandler(true) { navController.navigateUp() }

    val systemUiController = rememberSystemUiController()

    // The effect is keyed on the controller, so the white status bar with dark icons is applied
    // when the screen enters composition. The empty onDispose means the colour is not restored on
    // leaving.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = white,
            darkIcons = true
        )
        onDispose {}
    }

    ConstraintLayout(
        Modifier
            .fillMaxSize()
            .background(white)
    ) {
        // The body is pinned between the header's bottom and the parent's bottom with
        // fillToConstraints, so it takes whatever height remains below the 56dp bar.
        val (header, body) = createRefs()

        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .constrainAs(header) {
                    top.linkTo(parent.top)
                    width = Dimension.matchParent
                    bottom.linkTo(body.top)
                },
            headerId = R.string.button_title_notifications,
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = {
                navController.navigateUp()
            },
            onRightClick = {}
        )

        // The choice is made on the passed list, not on the view model state, so the empty message
        // can show even while loading is in progress.
        if (notifications.isEmpty()) {
            Column(
                Modifier
                    .constrainAs(body) {
                        top.linkTo(header.bottom)
                        height = Dimension.fillToConstraints
                        width = Dimension.matchParent
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(horizontal = Constants.defaultHorizontalPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The image has an empty content description and a red tint; only the text below
                // carries the message.
                Image(
                    modifier = Modifier.size(48.dp),
                    imageVector = Icons.Filled.Notifications,
                    contentDescription = "",
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(Color.Red)
                )

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    text = "У вас пока нет уведомлений",
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontFamily = montFamily,
                        fontWeight = FontWeight.Bold,
                        color = darkBlue
                    ),
                )
            }
        } else {
            // Because spacedBy also applies after the leading spacer item, the first card starts
            // 16 + 8 = 24dp below the top bar, and later cards are 8dp apart.
            LazyColumn(
                Modifier
                    .constrainAs(body) {
                        top.linkTo(header.bottom)
                        height = Dimension.fillToConstraints
                        width = Dimension.matchParent
                        bottom.linkTo(parent.bottom)
                    },
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }

                // Each click is routed through ClickHelper's clickOnce before markAsRead is called
                // on the view model. isNew is true only for UNREAD status, so any other status
                // renders as already read.
                items(notifications) { item ->
                    NotificationItemView(
                        Modifier
                            .padding(horizontal = Constants.defaultHorizontalPadding)
                            .shadow(
                                elevation = 5.dp,
                                shape = RoundedCornerShape(16)
                            )
                            .background(Color.White)
                            .fillMaxWidth()
                            .clickable { ClickHelper.getInstance().clickOnce { model?.markAsRead(item) } },
                        notificationDate = item.date.shortDate(),
                        title = item.title,
                        isNew = item.status == NotificationType.UNREAD
                    )
                }
            }
        }
    }

    // A null state counts as not loading, so the progress view appears only when a model exists
    // and reports isLoading.
    if (state?.isLoading == true) {
        LoadingProgressView()
    }

    // The dialog is composed for as long as alertVM is non-null. Confirm and dismiss are passed
    // straight to the view model.
    val error = state?.alertVM
    error?.let {
        PresentDialog(
            viewModel = it,
            onConfirm = { model?.onDialogConfirm() },
            onDismiss = { model?.onDialogDismiss() }
        )
    }

    // Hand the selected notification over and open its details screen
    if (state?.showNotificationDetails == true) {
        // Smart-cast is allowed here because the check above proved the state non-null. If
        // notificationDetails is null the callback is skipped, but navigation still happens.
        state.notificationDetails?.let { onSetNotificationDetails(it) }
        // This block runs during composition. While showNotificationDetails stays true, every
        // recomposition would repeat the callback and the navigate call, so the state is reset
        // before navigating.
        model?.resetState()
        navController.navigate(Screen.MoreNotificationDetailsScreen.route)
    }
}

/**
 * Shows a single unread card. Passing model = null explicitly keeps hiltViewModel from being
 * called in the preview.
 */
@Preview
@Composable
fun NotificationsScreenPreview() {
    AllianceTheme {
        NotificationsScreen(
            notifications = listOf(
                NotificationModel(
                    id = 0,
                    type = "BASIC",
                    status = NotificationType.UNREAD,
                    date = 1666342800,
                    title = "Hello there",
                    message = "This is a big message body and we want to see how it works"
                )
            ),
            onSetNotificationDetails = { },
            navController = rememberNavController(),
            model = null
        )
    }
}
