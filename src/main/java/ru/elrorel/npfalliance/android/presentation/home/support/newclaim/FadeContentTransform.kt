/*
 * Builds an AnimatedContent transition that fades the new content in while the old content fades
 * out, ignoring the Boolean initial and target states in the scope.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with

object FadeContentTransform : (AnimatedContentTransitionScope<Boolean>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Boolean>): ContentTransform {
        return fadeIn() with fadeOut()
    }
}
