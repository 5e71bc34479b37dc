/*
 * Holds two composable lambdas for the search bar. The first draws the filled Cancel icon tinted
 * darkGray. The second renders a full-width SearchBarView with empty text.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray

internal object ComposableSingletonsSearchBarViewKt {
  internal var `lambda-1`: @Composable () -> Unit = @Composable {
    // With contentDescription set to null, accessibility services get no label for this icon.
    Image(
      imageVector = Icons.Filled.Cancel,
      contentDescription = null,
      colorFilter = ColorFilter.tint(darkGray),
    )
   }

  internal var `lambda-2`: @Composable () -> Unit = @Composable {
    // Clip comes before background, so the lightGray fill follows the 20 px rounded corners.
    // Because onTextChanged does nothing, the text stays empty.
    SearchBarView(
      modifier = Modifier
        .clip(shape = RoundedCornerShape(size = 20f)
      )
        .background(color = lightGray)
        .fillMaxWidth()
        .padding(
            horizontal= 12.dp,
      ),
      placeHolder = "Адрес...",
      text = "",
      onTextChanged= { },
    )
   }

}
