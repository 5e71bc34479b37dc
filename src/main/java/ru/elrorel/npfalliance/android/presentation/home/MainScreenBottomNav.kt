/*
 * Turns a tapped bottom-nav item into a navigation action built by bottomNavItemClick, and passes
 * it to clickOnce on ClickHelper's shared instance instead of navigating directly.
 */
package ru.elrorel.npfalliance.android.presentation.home

import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.data.model.home.BottomNavItemModel

@Suppress("FunctionName")
internal fun mainScreenBottomNav(
    navController: NavHostController,
) = object : (BottomNavItemModel) -> Unit {
    override fun invoke(it: BottomNavItemModel) {
        ClickHelper.getInstance().clickOnce(
            bottomNavItemClick(
                navController = navController,
                item = it,
            )
        )
    }
}
