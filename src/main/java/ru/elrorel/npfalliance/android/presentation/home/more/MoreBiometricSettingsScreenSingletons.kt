/*
 * Supplies one composable that renders the biometric settings screen with a locally remembered
 * NavController.
 */
package ru.elrorel.npfalliance.android.presentation.home.more

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

internal object MoreBiometricSettingsScreenSingletons {
    val lambda1: @Composable () -> Unit = {
        MoreBiometricSettingsScreen(rememberNavController())
    }
}
