/*
 * Holds one shared composable lambda with a LazyItemScope receiver.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.notifications

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletons {
  /**
   * Emits only a 16 dp tall Spacer, so it can serve as spacing content for a lazy list item.
   */
  internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.height(16.dp))
  }
}
