/*
 * Paints a white shape whose top edge is a half-ellipse dome spanning the full width, peaking at
 * y=0 and meeting the sides at y=150, with the area below filled down to the bottom.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Wave background drawer
 */
private object WaveBackgroundDrawer : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        val waveHeight = 300f
        val path = Path()
        path.moveTo(0f, waveHeight)
        // Start 180° with sweep 180° traces the upper half from the left point to the right point.
        path.arcTo(
            Rect(0f, 0f, canvas.size.width, waveHeight),
            180F,
            180F,
            false
        )
        path.lineTo(canvas.size.width, waveHeight)
        path.lineTo(canvas.size.width, canvas.size.height)
        path.lineTo(0f, canvas.size.height)
        path.close()
        canvas.drawPath(
            path,
            white
        )
    }
}
