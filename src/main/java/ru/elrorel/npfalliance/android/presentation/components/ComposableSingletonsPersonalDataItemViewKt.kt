/*
 * Holds one composable lambda that renders PersonalDataItemView with a Pair of a sample value and
 * the R.string.tf_birth_place resource id.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.elrorel.npfalliance.android.R

internal object ComposableSingletonsPersonalDataItemViewKt {
  val lambda1: @Composable () -> Unit = {
    PersonalDataItemView(
      Modifier.fillMaxWidth(),
      Pair("Смоленск", R.string.tf_birth_place)
    )
  }
}
