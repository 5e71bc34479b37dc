/*
 * Keeps a single composable that renders NdflPetitionScreen with a fresh nav controller, the back
 * button and confirmation turned off, no years and a null state.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.ndfl

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

internal object ComposableSingletonsNdflPetitionScreenKt {
    // Screen content with empty state and no-op callbacks
    val lambda1: @Composable () -> Unit = {
        NdflPetitionScreen(
            navController = rememberNavController(),
            isBackButtonVisible = false,
            needToConfirm = false,
            ndflYears = emptyList(),
            state = null,
            "",
            { },
            { },
            { },
            { _, _, _ -> },
        )
    }
}
