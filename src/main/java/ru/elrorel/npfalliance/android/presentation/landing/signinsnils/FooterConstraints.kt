/*
 * Places a layout reference between body and footer, 30 dp below the body's bottom and 30 dp above
 * the footer's top, with content-sized height.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class FooterConstraints(
    private val body: ConstrainedLayoutReference,
    private val footer: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(body.bottom, margin = 30.dp)
            bottom.linkTo(footer.top, margin = 30.dp)
            // Wrap-content height lets the element keep its own size instead of stretching across
            // the gap.
            height = Dimension.wrapContent
        }
    }
}
