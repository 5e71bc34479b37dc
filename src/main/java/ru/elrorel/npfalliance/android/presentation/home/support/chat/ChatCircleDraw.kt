/*
 * Draws a circle in the theme's red using drawCircle's defaults: centred in the draw area, with a
 * radius of half its smaller side.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.chat

import androidx.compose.ui.graphics.drawscope.DrawScope
import ru.elrorel.npfalliance.android.presentation.ui.theme.red

internal object ChatCircleDraw : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawCircle(color = red)
    }
}
