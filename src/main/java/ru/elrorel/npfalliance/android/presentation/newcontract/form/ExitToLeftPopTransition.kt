/*
 * Navigation pop-exit transition that slides the outgoing screen a full width to the left over 500
 * ms, mirroring the pop-enter slide from the right.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

internal val ExitToLeftPopTransition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition = {
    slideOutHorizontally(
        targetOffsetX = ExitToLeftPopOffset,
        animationSpec = tween(500)
    )
}
