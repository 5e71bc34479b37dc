/*
 * Draws one PIN indicator dot as a circle filling the draw area, colored by the view model for
 * this index.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinpin

import androidx.compose.ui.graphics.drawscope.DrawScope
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray

internal class SignInPinDot(
    private val viewModel: SignInPinViewModel?,
    private val index: Int
): (DrawScope) -> Unit {

    override fun invoke(canvas: DrawScope) {
        // Falls back to lightGray when no color comes back, as when viewModel is null.
        canvas.drawCircle(color = viewModel?.getColor(index) ?: lightGray)
    }
}
