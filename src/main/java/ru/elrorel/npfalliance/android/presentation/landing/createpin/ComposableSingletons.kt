package ru.elrorel.npfalliance.android.presentation.landing.createpin

import androidx.compose.runtime.Composable

/**
 * Holds the lambda once, so every caller reuses one instance.
 */
object ComposableSingletonsCreatePinScreenKt {
    // Shows CreatePinScreen with its default arguments
    internal val `lambda-1`: @Composable () -> Unit = {
        CreatePinScreen()
    }
}
