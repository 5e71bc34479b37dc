/*
 * Builds a one-second shake animation of eight keyframes, placed every 100 ms, that cycle through
 * -10, 0 and 10 with FastOutLinearInEasing.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.KeyframesSpec

object ShakeKeyframes : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    override fun invoke(spec: KeyframesSpec.KeyframesSpecConfig<Float>) {
        with(spec) {
            durationMillis = 1000
            val easing = FastOutLinearInEasing
            for (i in 1..8) {
                val value = when(i % 3) {
                    0 -> 10f
                    1 -> -10f
                    else -> 0f
                }
                // durationMillis / 10 is 100, so i=1 puts -10 at 100 ms, i=2 puts 0 at 200, i=3
                // puts 10 at 300, ending with 0 at 800.
                value at durationMillis / 10 * i with easing
            }
        }
    }
}
