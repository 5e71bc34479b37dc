/*
 * Shows one notification on a full screen, with a top bar holding its title and a back arrow and a
 * scrollable body holding its message text. A null model still renders: the title falls back to a
 * string resource and the message becomes empty. The system back action and the bar's left icon
 * both call navigateUp. While the screen is composed, the status bar is set to white with dark
 * icons.
 */
package ru.elrorel.npfalliance.android.presentation.home.more

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.model.home.NotificationModel
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@Composable
fun NotificationDetailsScreen(
    navController: NavController,
    model: NotificationModel?,
) {
    // The handler is always enabled, so the system back action never falls through to the default
    // handling and always goes to navigateUp.
    BackHandler(true) {
        navController.navigateUp()
    }

    val systemUiController = rememberSystemUiController()
    // The effect is keyed on the controller, so the colour is applied when the controller instance
    // changes rather than on every recomposition. onDispose is empty, so the previous status bar
    // colour is not restored on leaving.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = white,
            darkIcons = true,
        )
        onDispose {}
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
    ) {
        val (header, body) = createRefs()

        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .constrainAs(header) {
                    top.linkTo(parent.top)
                    width = Dimension.matchParent
                    // The header's bottom links to the body's top, and the body's top links back
                    // to the header's bottom, so the two stack with no gap.
                    bottom.linkTo(body.top)
                },
            header = model?.title ?: stringResource(id = R.string.title_value_is_empty),
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = {
                navController.navigateUp()
            },
            onRightClick = {}
        )

        LazyColumn(
            modifier = Modifier
                .constrainAs(body) {
                    top.linkTo(header.bottom)
                    width = Dimension.matchParent
                    // The list fills the height between the 56 dp header and the parent bottom.
                    // For example, an 800 dp tall screen leaves 744 dp for the list.
                    height = Dimension.fillToConstraints
                    bottom.linkTo(parent.bottom)
                }
        ) {
            // A single item holds the whole message, so long text scrolls as one block with 20 dp
            // spacers above and below it.
            item {
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = model?.message ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Constants.defaultHorizontalPadding),
                    style = TextStyle(
                        color = darkBlue,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montFamily
                    )
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun NotificationDetailsScreenPreview() {
    AllianceTheme {
        // A null model here shows the fallback title and the empty message.
        NotificationDetailsScreen(
            navController = rememberNavController(),
            model = null
        )
    }
}
