/*
 * Constrains a composable to sit above the given body reference, with its top at the parent's top,
 * its bottom at the body's top, and full parent width.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BodyTopConstraints(private val body: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.width = Dimension.matchParent
        scope.bottom.linkTo(body.top)
    }
}
