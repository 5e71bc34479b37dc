/*
 * Builds a 500 ms horizontal slide-out that ends at NewPetitionExitOffsetOther's value. That
 * offset also negates the width, so this matches NewPetitionExitTransition and moves the outgoing
 * screen left.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object NewPetitionExitTransitionOther : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return slideOutHorizontally(animationSpec = tween(durationMillis = 500), NewPetitionExitOffsetOther)
    }
}
