package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsPinPadButtonViewKt {
  internal var `lambda-1`: @Composable () -> Unit = @Composable {
    // Null goes to the third parameter by position, so modifier and title must keep their order.
    PinPadButtonView(
      modifier = Modifier
        .size(size= 90.dp),
      title = "1",
      null,
    )
   }

}
