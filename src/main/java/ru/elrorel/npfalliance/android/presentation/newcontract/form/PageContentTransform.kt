/*
 * Builds the AnimatedContent transform for form pages. The new page slides in from half a width
 * away and fades in, while the old page slides half a width the other way and fades out. The
 * state's isNextPage flag sets the direction.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun pageContentTransformFunction(state: NewContractFormState?): (AnimatedContentTransitionScope<Int?>) -> ContentTransform = remember<(AnimatedContentTransitionScope<Int?>) -> ContentTransform>(state) {
    {
        slideInHorizontally(
            initialOffsetX = pageEnterOffsetFunction(state),
            animationSpec = tween(500)
        ) + fadeIn() with slideOutHorizontally(
            targetOffsetX = pageExitOffsetFunction(state),
            animationSpec = tween(500)
        ) + fadeOut()
    }
}
