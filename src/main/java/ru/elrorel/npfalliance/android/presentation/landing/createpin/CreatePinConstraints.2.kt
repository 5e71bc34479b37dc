package ru.elrorel.npfalliance.android.presentation.landing.createpin

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CreatePinConstraints(
    private val code: ConstrainedLayoutReference,
) {

    /**
     * Spans from code's bottom to the parent's bottom. fillToConstraints stretches the width
     * across the centered parent links.
     */
    operator fun invoke(
        constrainScope: ConstrainScope,
    ) {
        with(constrainScope) {
            centerHorizontallyTo(parent)
            top.linkTo(code.bottom)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
        }
    }

}
