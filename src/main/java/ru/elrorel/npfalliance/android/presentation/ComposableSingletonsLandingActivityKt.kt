/*
 * Holds a composable navigation destination lambda that ignores its back stack entry and shows
 * CreatePinScreen.
 */
package ru.elrorel.npfalliance.android.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import ru.elrorel.npfalliance.android.presentation.landing.createpin.CreatePinScreen

@Suppress("ktlint:standard:property-naming")
internal val `lambda-1`: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    {
        CreatePinScreen()
    }
