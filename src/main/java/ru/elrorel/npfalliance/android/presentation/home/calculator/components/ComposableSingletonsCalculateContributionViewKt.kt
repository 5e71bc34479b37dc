/*
 * Holds one composable lambda rendering CalculateContributionView with two null arguments and a
 * no-op trailing callback.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import androidx.compose.runtime.Composable

@Suppress("LocalVariableName")
object ComposableSingletonsCalculateContributionViewKt {
    internal val `lambda-1`: @Composable () -> Unit = {
        CalculateContributionView(null, null) {}
    }
}
