/*
 * Holds one composable lambda that draws the top app bar at full width and 56 dp high, titled from
 * the sign-up screen header string resource.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.elrorel.npfalliance.android.R

object ComposableSingletonsTopAppBarView {
    /**
     * Both click handlers are empty, so the bar's buttons do nothing.
     */
    internal val lambda1: @Composable (() -> Unit) = {
        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            headerId = R.string.header_sign_up_screen,
            onLeftClick = {  },
            onRightClick = {  }
        )
    }
}
