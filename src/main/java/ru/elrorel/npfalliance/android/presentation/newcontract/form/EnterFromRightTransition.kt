/*
 * Navigation enter transition: the new screen slides in horizontally over 500 ms, starting a full
 * container width to the right through EnterFromRightOffset.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NavBackStackEntry

internal val EnterFromRightTransition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition = {
    slideInHorizontally(
        initialOffsetX = EnterFromRightOffset,
        animationSpec = tween(500)
    )
}
