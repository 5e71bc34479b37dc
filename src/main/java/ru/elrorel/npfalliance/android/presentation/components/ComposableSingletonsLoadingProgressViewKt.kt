/*
 * Keeps composable lambdas as fields of a singleton object so each is built once. lambda2 needs an
 * AnimatedVisibilityScope receiver, so it runs only as AnimatedVisibility content. Its dialog has
 * an empty dismiss handler, so it stays up until that visibility ends.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

internal object ComposableSingletonsLoadingProgressViewKt {
  // Content of the loading dialog
  val lambda1: @Composable () -> Unit = {
    CircularProgressIndicator()
  }

  // Non-dismissible dialog shown while the loading indicator is visible
  val lambda2: @Composable AnimatedVisibilityScope.() -> Unit = {
    Dialog(
      onDismissRequest = {},
      properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
      content = lambda1
    )
  }

  val lambda3: @Composable () -> Unit = {
    LoadingProgressView()
  }
}
