/*
 * Places a composable between the header's bottom and the footer's top, at the parent's full
 * width.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class HeaderFooterConstraints(
    private val header: ConstrainedLayoutReference,
    private val footer: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(header.bottom)
        scope.width = Dimension.matchParent
        // fillToConstraints makes the height span exactly the gap between header and footer
        // instead of wrapping the content.
        scope.height = Dimension.fillToConstraints
        scope.bottom.linkTo(footer.top)
    }
}
