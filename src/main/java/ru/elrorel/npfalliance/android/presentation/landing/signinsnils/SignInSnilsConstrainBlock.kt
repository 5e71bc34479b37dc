/*
 * Private singleton constraint block that pins a composable below its parent's top edge and
 * centres it horizontally within the parent.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object SignInSnilsConstrainBlock : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        // The 40 dp margin is added below the parent's top edge.
        constrainScope.top.linkTo(
            constrainScope.parent.top,
            margin = 40.dp,
        )
        constrainScope.centerHorizontallyTo(constrainScope.parent)
    }
}
