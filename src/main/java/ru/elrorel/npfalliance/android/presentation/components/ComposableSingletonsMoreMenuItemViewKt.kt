/*
 * Holds one composable lambda that renders MoreMenuItemView for BIOMETRIC_SETTINGS with 99 and a
 * no-op trailing lambda.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.runtime.Composable
import ru.elrorel.npfalliance.android.data.enums.MoreServiceType

internal object ComposableSingletonsMoreMenuItemViewKt {
  val lambda1: @Composable () -> Unit = {
    MoreMenuItemView(MoreServiceType.BIOMETRIC_SETTINGS, 99) {}
  }
}
