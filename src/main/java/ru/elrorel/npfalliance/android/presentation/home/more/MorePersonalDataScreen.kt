/*
 * Builds a Compose screen that lists a client's personal data between a fixed top bar and a bottom
 * button. A ConstraintLayout stacks three pieces from top to bottom: the header bar, a scrolling
 * list and a footer holding the button. The system back press and the header's back arrow both
 * call navigateUp on the given controller. The status bar is set to white with dark icons when the
 * screen enters composition. The caller's callback runs when the button is tapped.
 */
package ru.elrorel.npfalliance.android.presentation.home.more

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.presentation.components.PersonalDataItemView
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * A null personalData is allowed and shows an empty list. onShowChangePersonalData is the only way
 * the screen reports the button tap to its caller.
 */
@Composable
fun MorePersonalDataScreen(
    navController: NavController,
    personalData: ClientInfoModel?,
    onShowChangePersonalData: () -> Unit,
) {
    // Enabled with true, this handler takes the system back press and navigates up instead of
    // using the default back behaviour.
    BackHandler(true) {
        navController.navigateUp()
    }

    val systemUiController = rememberSystemUiController()
    // Keyed on the controller, so the colour is set when the screen enters composition and again
    // only if the controller instance changes; the empty onDispose leaves the colour as it is when
    // the screen goes away.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(white, darkIcons = true)
        onDispose {}
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(white),
    ) {
        // The vertical chain runs header to body to footer, with header and footer pinned to the
        // parent edges.
        val (header, body, footer) = createRefs()
        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .constrainAs(header) {
                    top.linkTo(parent.top)
                    bottom.linkTo(body.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.matchParent
                },
            headerId = R.string.title_personal_info_navigation_bar,
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = { navController.navigateUp() },
            onRightClick = {},
        )
        // Providing null turns off the overscroll effect for the list inside this block.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            LazyColumn(
                modifier = Modifier
                    .constrainAs(body) {
                        top.linkTo(header.bottom)
                        bottom.linkTo(footer.top)
                        // fillToConstraints limits the list to the space between the header and
                        // the footer, so a long list scrolls and the button stays on screen.
                        height = Dimension.fillToConstraints
                    },
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // With spacedBy(10.dp), this 10dp spacer puts 20dp above the first data item: 10dp
                // of spacer plus 10dp of spacing.
                item {
                    Spacer(modifier = Modifier.size(10.dp))
                }
                // When personalData is null, the list falls back to empty and only the top spacer
                // is laid out.
                items(personalData?.personalDataValues ?: emptyList()) { dataModel ->
                    PersonalDataItemView(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Constants.defaultHorizontalPadding), data = dataModel)
                }
            }
        }
        Box(
            modifier = Modifier
                .constrainAs(footer) {
                    top.linkTo(body.bottom)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.matchParent
                }
                .padding(vertical = 20.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            RedButtonView(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Constants.defaultHorizontalPadding),
                title = stringResource(id = R.string.button_update_personal_data_title),
                onClick = { onShowChangePersonalData() })
        }
    }
}

@Composable
@Preview
private fun MorePersonalDataScreenPreview() {
    AllianceTheme {
        // The preview passes no data, so it shows only the header and the button, and its trailing
        // lambda is the do-nothing button callback.
        MorePersonalDataScreen(navController = rememberNavController(), personalData = null) {
        }
    }
}
