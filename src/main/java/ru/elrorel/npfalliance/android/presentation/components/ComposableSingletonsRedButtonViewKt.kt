package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsRedButtonViewKt {
  internal var `lambda-1`: @Composable () -> Unit = @Composable {
    // Built with isActive = false, so its empty onClick is not expected to fire.
    RedButtonView(
      modifier = Modifier.fillMaxWidth(),
      title = "Войти",
      onClick= {
      },
      isActive = false,
     )
   }

}
