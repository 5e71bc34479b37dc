/*
 * Describes one bottom navigation entry; badgeCount is zero unless a caller passes one.
 */
package ru.elrorel.npfalliance.android.data.model.home

data class BottomNavItemModel(
    val name: String,
    val route: String,
    val icon: Int,
    val badgeCount: Int = 0,
)
