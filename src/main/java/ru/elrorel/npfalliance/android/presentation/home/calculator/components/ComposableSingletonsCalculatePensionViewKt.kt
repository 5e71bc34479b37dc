/*
 * Holds one composable lambda rendering CalculatePensionView with a null argument and a no-op
 * trailing callback.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import androidx.compose.runtime.Composable

@Suppress("LocalVariableName")
object ComposableSingletonsCalculatePensionViewKt {
    internal val `lambda-1`: @Composable () -> Unit = {
        CalculatePensionView(null) {}
    }
}
