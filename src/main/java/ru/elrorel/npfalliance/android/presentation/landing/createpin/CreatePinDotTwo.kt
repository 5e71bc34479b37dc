/*
 * Draws one PIN dot as a centred circle, coloured by dotColor for the given index.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

import androidx.compose.ui.graphics.drawscope.DrawScope
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray

internal class CreatePinDotTwo(
    private val viewModel: CreatePinViewModel?,
    private val index: Int,
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // A null view model gives lightGray instead.
        canvas.drawCircle(
            color = viewModel?.dotColor(index) ?: lightGray,
        )
    }
}
