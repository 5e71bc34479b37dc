package ru.elrorel.npfalliance.android.presentation.landing.signupesia

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * EsiaScreen: top bar constraints — pinned to the parent's top, full width.
 */
object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Only the top is linked, so height stays wrap-content while width spans the parent.
            width = Dimension.matchParent
        }
    }
}
