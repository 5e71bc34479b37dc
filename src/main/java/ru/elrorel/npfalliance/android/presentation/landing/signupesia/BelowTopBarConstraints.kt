/*
 * Constraint block that places an item between the bottom of the given top bar and the bottom of
 * the parent, spanning the full width of the parent.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * EsiaScreen: content constraints — fills the space below the top bar.
 */
class BelowTopBarConstraints(
    private val topBar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(topBar.bottom)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // fillToConstraints sets the height to the gap between the two vertical links, so the
            // item shrinks as the top bar grows.
            height = Dimension.fillToConstraints
            width = Dimension.matchParent
        }
    }
}
