/*
 * Stateless DrawScope callback that paints a light gray circle.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.components

import androidx.compose.ui.graphics.drawscope.DrawScope

import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray

internal object DrawLightGrayCircle : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // With the default radius and centre, the circle fills the smaller side of the draw area.
        canvas.drawCircle(
            color = lightGray
        )
    }
}
