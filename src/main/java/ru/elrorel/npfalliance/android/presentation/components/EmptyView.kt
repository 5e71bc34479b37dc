/*
 * Draws a fully transparent box that fills all available space, acting as an invisible placeholder
 * that still occupies its area.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

@Composable
fun EmptyView(

) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .alpha(0f)
    )
}
