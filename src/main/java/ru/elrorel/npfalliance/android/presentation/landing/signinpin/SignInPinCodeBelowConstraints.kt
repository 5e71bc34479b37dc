/*
 * Positions an element under the code reference, 20dp below its bottom and tied to the parent's
 * bottom, centered horizontally across the parent.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinpin

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SignInPinCodeBelowConstraints(
    private val code: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.top.linkTo(anchor = code.bottom, margin = 20.dp)
        constrainAs.bottom.linkTo(anchor = constrainAs.parent.bottom)
        // Because start and end are linked to the parent, this stretches the width to the full
        // parent width.
        constrainAs.width = Dimension.fillToConstraints
    }
}
