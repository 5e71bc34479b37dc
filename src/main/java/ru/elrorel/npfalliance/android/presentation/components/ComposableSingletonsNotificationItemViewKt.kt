/*
 * Holds one composable lambda that renders NotificationItemView with fixed sample values.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.elrorel.npfalliance.android.common.Constants

internal object ComposableSingletonsNotificationItemViewKt {
  /**
   * Modifier order matters here. The shadow comes first and clips by default to a corner shape of
   * 16 percent, so the white background after it gets rounded corners. Padding comes last, so the
   * background spans the full width and only the content is inset.
   */
  val lambda1: @Composable () -> Unit = {
    NotificationItemView(
      Modifier
        .shadow(5.dp, RoundedCornerShape(16))
        .background(Color.White)
        .fillMaxWidth()
        .padding(horizontal = Constants.defaultHorizontalPadding),
      "22.10.2022",
      "Привет, Иван",
      true
    )
  }
}
