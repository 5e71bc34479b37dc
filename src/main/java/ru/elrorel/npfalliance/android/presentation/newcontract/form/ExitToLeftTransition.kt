/*
 * Navigation exit transition: the outgoing screen slides over 500 ms to a target one full width to
 * the left, moving the same way as the entering screen.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

internal val ExitToLeftTransition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition = {
    slideOutHorizontally(
        targetOffsetX = ExitToLeftOffset,
        animationSpec = tween(500)
    )
}
