/*
 * Stores one composable lambda that draws a full-width RegistrationButtonView using a fixed title,
 * the passport_icon drawable and a click handler that does nothing.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.elrorel.npfalliance.android.R

internal object ComposableSingletonsRegistrationButtonViewKt {
  internal var `lambda-1`: @Composable () -> Unit = @Composable {
    RegistrationButtonView(
      modifier = Modifier.fillMaxWidth(),
      title = "Через портал Госуслуг Через портал Госуслуг",
      imageId = R.drawable.passport_icon,
      onClick= {
      },
    )
   }

}
