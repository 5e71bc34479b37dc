/*
 * Navigation pop-enter transition that slides the returning screen in from the right over 500 ms,
 * starting one full width away through the identity offset.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NavBackStackEntry

internal val EnterFromRightPopTransition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition = {
    slideInHorizontally(
        initialOffsetX = EnterFromRightPopOffset,
        animationSpec = tween(500)
    )
}
