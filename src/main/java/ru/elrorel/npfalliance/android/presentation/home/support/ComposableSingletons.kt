package ru.elrorel.npfalliance.android.presentation.home.support

import androidx.compose.runtime.Composable

/**
 * Holds one shared composable lambda, created once and reused on every access.
 */
object ComposableSingletons {
    // Support root screen with no-op callbacks and no optional arguments
    internal val lambda1: @Composable () -> Unit = {
        SupportRootScreen({}, {}, null, {}, {}, null)
    }
}
