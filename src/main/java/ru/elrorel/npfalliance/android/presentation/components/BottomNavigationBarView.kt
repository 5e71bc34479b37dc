/*
 * Draws one Material bottom bar item per entry of homeScreens, in list order, and reads the
 * current back stack entry as state, so the bar recomposes whenever the destination changes. The
 * bar never calls navigate itself: a tap only passes the tab to onBadgeClearClick, so any move to
 * the tab's screen and any badge reset must happen there.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.currentBackStackEntryAsState
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.model.home.BottomNavItemModel
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * The home tab bar. The tab whose route is on the current back stack is highlighted, and a tab
 * with a badgeCount above zero shows it in a badge. A tap hands the tab to onBadgeClearClick.
 */
@Composable
fun BottomNavigationBarView(
    homeScreens: List<BottomNavItemModel>,
    navController: NavController,
    onBadgeClearClick: (BottomNavItemModel) -> Unit
) {
    // Null before the first destination is set; the `== true` below then turns the selected check
    // into false, so no tab is highlighted.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // The background and 5 dp elevation are fixed here and are not taken from the theme.
    BottomNavigation(backgroundColor = white, elevation = 5.dp) {
        // The selected check walks the destination's whole hierarchy, so a screen inside a nested
        // graph whose route equals item.route also highlights that tab.
        homeScreens.forEach { item ->
            BottomNavigationItem(
                selected = backStackEntry?.destination?.hierarchy?.any { it.route == item.route } == true,
                onClick = { onBadgeClearClick(item) },
                icon = {
                    BadgedBox(badge = {
                        if (item.badgeCount > 0) Badge { Text(text = item.badgeCount.toString()) }
                    }) {
                        // The badge sits over this icon. The content description repeats
                        // item.name, so screen readers read the same text as the label.
                        Icon(painter = painterResource(id = item.icon), contentDescription = item.name)
                    }
                },
                label = { Text(text = item.name, fontSize = 10.sp, fontFamily = montFamily) },
                selectedContentColor = red,
                unselectedContentColor = darkGray
            )
        }
    }
}
