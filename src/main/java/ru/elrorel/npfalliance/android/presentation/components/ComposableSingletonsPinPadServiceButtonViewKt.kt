/*
 * Keeps one composable lambda in a mutable internal field; it draws a 90 dp
 * PinPadServiceButtonView with a fixed title and isBackSpaceButton set to true.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsPinPadServiceButtonViewKt {
  internal var `lambda-1`: @Composable () -> Unit = @Composable {
    PinPadServiceButtonView(
      modifier = Modifier
        .size(size= 90.dp),
      title = "Выход",
       isBackSpaceButton= true,
    )
   }

}
