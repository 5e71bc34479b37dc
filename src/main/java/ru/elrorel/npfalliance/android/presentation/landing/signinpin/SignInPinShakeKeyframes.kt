/*
 * Builds a one-second keyframe shake for a Float value that swings between -10 and 10 through 0.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinpin

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.KeyframesSpec

internal object SignInPinShakeKeyframes : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {

    override fun invoke(keyframes: KeyframesSpec.KeyframesSpecConfig<Float>) {
        val range = 1..8
        val rem = 3
        val startValue = 0f
        val rotateRight = 10f
        val rotateLeft = -10f

        keyframes.durationMillis = 1000
        val easing = FastOutLinearInEasing
        // Keyframes are placed at every tenth of the duration
        val startKeyFrames = keyframes.durationMillis / 10

        keyframes.run {
            for (i in range) {
                // With i from 1 to 8 and startKeyFrames at 100, the frames are 100:-10, 200:0,
                // 300:10, 400:-10, 500:0, 600:10, 700:-10 and 800:0.
                when (i % rem) {
                    0 -> rotateRight
                    1 -> rotateLeft
                    else -> startValue
                } at (startKeyFrames * i) with easing
            }
        }
    }
}
