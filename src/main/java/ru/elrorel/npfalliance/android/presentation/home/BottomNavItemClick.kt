/*
 * Builds a click action that navigates the given controller to the tapped bottom-nav item's route.
 */
package ru.elrorel.npfalliance.android.presentation.home

import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.data.model.home.BottomNavItemModel

@Suppress("FunctionName")
internal fun bottomNavItemClick(
    navController: NavHostController,
    item: BottomNavItemModel,
) = object : () -> Unit {
    override fun invoke() {
        navController.navigate(item.route)
    }
}
