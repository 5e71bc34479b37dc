/*
 * Builds the AnimatedContent transition: incoming content slides horizontally over 500 ms while
 * fading in, and outgoing content slides out over 500 ms while fading out. The two offset classes
 * read the same state, so their directions stay opposite.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.animation.core.tween

private class SignInSnilsTabTransform(
    private val state: SignInSnilsState?,
) : (AnimatedContentTransitionScope<Boolean>) -> ContentTransform {

    /**
     * The scope argument is unused; with sign-in selected, new content enters from -width and old
     * content leaves toward +width.
     */
    override fun invoke(animatedContentTransitionScope: AnimatedContentTransitionScope<Boolean>) =
        slideInHorizontally(tween(500), SignInSlideInOffset(state)) + fadeIn() with
                slideOutHorizontally(tween(500), SignInSlideOutOffset(state)) + fadeOut()
}
