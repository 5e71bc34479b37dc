/*
 * Holds a composable lambda that shows SignInEsiaScreen with a new navigation controller, a null
 * second argument and an empty callback.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinesia

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

object ComposableSingletonsSignInEsiaScreenKt {
    internal val `lambda-1`: @Composable () -> Unit = {
        SignInEsiaScreen(rememberNavController(), null, {})
    }
}
