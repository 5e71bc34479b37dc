/*
 * Enter-transition lambda that returns null rather than an EnterTransition, whatever navigation
 * scope it is given.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

internal val NoEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? = { null }
