/*
 * Keeps one composable lambda that shows SignUpScreen with null and an empty callback.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

import androidx.compose.runtime.Composable

@Suppress("unused")
internal object ComposableSingletons {
    val lambda1: @Composable () -> Unit =
        { SignUpScreen(null, {}) }
}
