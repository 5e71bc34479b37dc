/*
 * Positions an element between the parent's top and the code reference, keeping a 20dp gap on each
 * side and centering it horizontally.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinpin

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SignInPinCodeConstraints(
    private val code: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.top.linkTo(anchor = constrainAs.parent.top, margin = 20.dp)
        // With both vertical edges linked and no bias set, the element is centered vertically
        // within that gap.
        constrainAs.bottom.linkTo(anchor = code.top, margin = 20.dp)
    }
}
