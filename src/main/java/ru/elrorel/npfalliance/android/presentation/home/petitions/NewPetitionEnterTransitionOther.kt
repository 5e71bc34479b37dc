/*
 * Builds a 500 ms horizontal slide-in whose start offset comes from NewPetitionEnterOffsetOther.
 * That offset also returns the width unchanged, so this behaves the same as
 * NewPetitionEnterTransition.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object NewPetitionEnterTransitionOther : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return slideInHorizontally(animationSpec = tween(durationMillis = 500), NewPetitionEnterOffsetOther)
    }
}
