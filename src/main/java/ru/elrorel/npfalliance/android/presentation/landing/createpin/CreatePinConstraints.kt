/*
 * Positions two stacked elements inside a constraint layout: CreatePinConstraints stretches one
 * from the parent's top down to the pad's top, and CreatePinPadConstraints runs the pad from that
 * element's bottom to the parent's bottom. Each holds the other's reference, so the two are linked
 * to each other in both directions.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CreatePinConstraints(
    private val pad: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.width = Dimension.fillToConstraints
        // Both sides are fill-to-constraints, so this element takes whatever height remains above
        // the pad.
        scope.height = Dimension.fillToConstraints
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(pad.top)
    }
}

internal class CreatePinPadConstraints(
    private val code: ConstrainedLayoutReference,
) {

    operator fun invoke(
        constrainScope: ConstrainScope,
    ) {
        with(constrainScope) {
            centerHorizontallyTo(parent)
            top.linkTo(code.bottom)
            bottom.linkTo(parent.bottom)
            // Only the width is stretched; the pad's height is left at its default.
            width = Dimension.fillToConstraints
        }
    }

}
