/*
 * Sets inclusive on a popUpTo call so that the destination it names is popped as well.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinpin

import androidx.navigation.PopUpToBuilder

internal object SignInPinPopUpInclusive: (PopUpToBuilder) -> Unit {

    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
