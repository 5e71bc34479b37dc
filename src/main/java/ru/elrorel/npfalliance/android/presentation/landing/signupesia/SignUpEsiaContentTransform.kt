/*
 * Supplies the transition for an AnimatedContent keyed by String: new content slides in from the
 * right and fades in while the old content slides left and fades out.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.animation.core.tween

internal object SignUpEsiaContentTransform : (AnimatedContentTransitionScope<String>) -> ContentTransform {
    /**
     * The scope is ignored, so every change gets the same transition. Both slides run 500 ms and
     * the fades use default specs. For 1080 px wide content, entry starts at x=540 and exit ends
     * at x=-540.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<String>): ContentTransform =
        (slideInHorizontally(
            animationSpec = tween(
                durationMillis = 500
            ),
            initialOffsetX = { it / 2 }
        ) + fadeIn()) with
                (slideOutHorizontally(
                    animationSpec = tween(
                        durationMillis = 500
                    ),
                    targetOffsetX = { -it / 2 }
                ) + fadeOut())
}
