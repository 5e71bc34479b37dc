/*
 * Supplies the main screen's composables: a full-screen loading overlay with the logo inside a red
 * spinner, and a preview that draws MainScreen with no model. The overlay catches taps and is
 * raised above its siblings, so the content below can't be used while it shows.
 */
package ru.elrorel.npfalliance.android.presentation.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@Suppress("TestFunctionName")
object ComposableSingletonsMainScreen {
    /**
     * Must run inside composition. remember keeps one interaction source across recompositions
     * instead of making a new one each time.
     */
    @Composable
    fun loadingIndicator() {
        // The empty clickable with indication = null takes taps on the white backdrop without a
        // ripple. zIndex(3f) draws the box above siblings in the same parent that have a lower
        // z-index.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
                .zIndex(3f),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.logo),
                contentDescription = null,
            )
            // contentAlignment centres both children, so the 240dp spinner rings the logo. The
            // 16dp bottom padding leaves the spinner a 240x224dp area, which moves its centre 8dp
            // above the logo's centre.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(width = 240.dp, height = 240.dp)
                    .padding(bottom = 16.dp),
                color = red,
                strokeWidth = 6.dp,
            )
        }
    }

    /**
     * Shows MainScreen with no view model and a logout that does nothing.
     */
    @Composable
    fun previewContent() {
        MainScreen(
            model = null,
            onLogout = { },
        )
    }
}
