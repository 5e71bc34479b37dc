package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Places the element below the contract button and stretches it down to the parent's bottom
private class ContractButtonConstraints(
    private val contractButton: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    /**
     * Fills the remaining space from 20 dp below the contract button down to the parent's bottom
     * edge.
     */
    override fun invoke(constraints: ConstrainScope) {
        with(constraints) {
            top.linkTo(contractButton.bottom, 20.dp)
            bottom.linkTo(parent.bottom)
            // Without this the height wraps content and the two vertical links only position the
            // element between them.
            height = Dimension.fillToConstraints
        }
    }
}
