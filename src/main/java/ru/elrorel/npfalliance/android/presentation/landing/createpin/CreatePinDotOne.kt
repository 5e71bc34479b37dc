/*
 * Fills the canvas with a centred circle whose colour comes from dotColor for this dot's index.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

import androidx.compose.ui.graphics.drawscope.DrawScope
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray

internal class CreatePinDotOne(
    private val viewModel: CreatePinViewModel?,
    private val index: Int,
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // Without a view model the dot falls back to lightGray.
        canvas.drawCircle(
            color = viewModel?.dotColor(index) ?: lightGray,
        )
    }
}
