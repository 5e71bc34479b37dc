/*
 * Navigation options that pop the back stack up to the sign-in PIN screen's route, removing that
 * screen too.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinpin

import androidx.navigation.NavOptionsBuilder
import ru.elrorel.npfalliance.android.presentation.Screen

internal object SignInPinNavigate: (NavOptionsBuilder) -> Unit {

    override fun invoke(navBuilder: NavOptionsBuilder) {
        // The inclusive flag comes from SignInPinPopUpInclusive.
        navBuilder.popUpTo(Screen.SignInPinScreen.route, SignInPinPopUpInclusive)
    }
}
