/*
 * Makes an element fill the space between the bottom of logo and the top of pad, centered
 * horizontally.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinpin

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SignInPinPadConstraints(
    private val logo: ConstrainedLayoutReference,
    private val pad: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        // Both dimensions use fillToConstraints, so the size comes from the linked edges and the
        // parent's sides rather than the content.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.fillToConstraints
        constrainAs.top.linkTo(logo.bottom)
        constrainAs.bottom.linkTo(pad.top)
    }
}
