/*
 * Constrains a ConstraintLayout child to sit directly below the given body reference, span the
 * parent's full width and end at the parent's bottom.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class BodyConstraints(private val body: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(body.bottom)
        constrainAs.width = Dimension.matchParent
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
