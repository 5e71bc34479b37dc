/*
 * Builds the horizontal slide-and-fade transition for content keyed by a Boolean, with the
 * directions chosen by the view model's isRepeatingCode.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.animation.core.tween

internal class CreatePinContentTransform(
    private val viewModel: CreatePinViewModel?,
) : (AnimatedContentTransitionScope<Boolean>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Boolean>): ContentTransform {
        // Both slides last 500 ms. With a 1080-pixel width and not repeating, new content enters
        // from -1080 and old content leaves toward 1080. When repeating, both directions flip. A
        // null view model counts as not repeating.
        return slideInHorizontally(tween(500), CreatePinNotRepeatingOffset(viewModel)) + fadeIn() with
                slideOutHorizontally(tween(500), CreatePinRepeatingOffset(viewModel)) + fadeOut()
    }
}
