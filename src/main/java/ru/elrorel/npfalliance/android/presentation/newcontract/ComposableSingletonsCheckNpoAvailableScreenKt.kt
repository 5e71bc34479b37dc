/*
 * Holds one composable lambda that shows CheckNpoAvailableScreen with a freshly remembered nav
 * controller and null.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

internal object ComposableSingletonsCheckNpoAvailableScreenKt {
    val lambda1: @Composable () -> Unit = {
        CheckNpoAvailableScreen(rememberNavController(), null)
    }
}
