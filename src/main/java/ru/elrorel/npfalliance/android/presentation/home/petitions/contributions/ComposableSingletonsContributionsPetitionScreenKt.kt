/*
 * Keeps one ready-made composable that shows the contributions petition screen in an inert state.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

/**
 * Being an object, its lambda is created once and shared, yet each composition still remembers its
 * own navigation controller.
 */
object ComposableSingletonsContributionsPetitionScreenKt {
  // Screen content with default values and no-op callbacks
  internal val lambda1: @Composable () -> Unit = {
    ContributionsPetitionScreen(
      rememberNavController(),
      false,
      false,
      null,
      null,
      "",
      { },
      { },
      { },
      { _, _, _ -> },
      { },
    )
  }
}
