/*
 * Renders PickerFieldView once with three fixed strings and a no-op trailing lambda.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsPickerFieldViewKt {
  val lambda1: @Composable () -> Unit = {
    PickerFieldView("Выберите период", "Ежемесячно", "null") {}
  }
}
