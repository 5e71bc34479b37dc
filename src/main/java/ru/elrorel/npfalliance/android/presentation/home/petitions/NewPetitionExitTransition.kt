/*
 * Builds the exit animation: a 500 ms horizontal slide-out that ends at NewPetitionExitOffset's
 * value. The outgoing screen moves left while an incoming screen slides in from the right over the
 * same duration.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object NewPetitionExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return slideOutHorizontally(animationSpec = tween(durationMillis = 500), NewPetitionExitOffset)
    }
}
