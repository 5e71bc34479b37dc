/*
 * Holds reusable composable content: two thin red bars meant to run inside an AnimatedVisibility
 * block, and a call that draws the SNILS sign-in screen with placeholder inputs.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import ru.elrorel.npfalliance.android.presentation.ui.theme.red

/**
 * Short bar, 30 by 3 dp; background is applied after sizing and clipping, so the red fills exactly
 * that rectangle and the later top padding does not move it.
 */
internal val lambda1: @Composable AnimatedVisibilityScope.() -> Unit =
    @Composable {
        Box(
            modifier = Modifier
                .width(30.dp)
                .height(3.dp)
                .clip(RectangleShape)
                .background(red)
                .padding(top = 10.dp),
        )
    }
/**
 * Same bar as lambda1 but 80 dp wide; no other value differs.
 */
internal val lambda2: @Composable AnimatedVisibilityScope.() -> Unit =
    @Composable {
        Box(
            modifier = Modifier
                .width(80.dp)
                .height(3.dp)
                .clip(RectangleShape)
                .background(red)
                .padding(top = 10.dp),
        )
    }
/**
 * Gives the screen a remembered new nav controller, null, and empty lambdas for the remaining
 * parameters, so any callback the screen fires does nothing.
 */
internal val lambda3: @Composable () -> Unit =
    @Composable { SignInSnilsScreen(rememberNavController(), null, {}, {}, {}, {}, {}) }
