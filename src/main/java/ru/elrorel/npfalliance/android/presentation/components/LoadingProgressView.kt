/*
 * Draws a full-screen overlay that dims the screen, swallows taps and shows a spinner while
 * loading. Nothing becomes visible until 300 ms after the overlay enters composition. After that,
 * one visibility flag drives both the 150 ms fade of the dim background and the spinner's fade-in.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

@Composable
fun LoadingProgressView() {
    // Starts false so a load that finishes quickly never flashes the dim or the spinner; only the
    // delayed effect below sets it.
    var isVisible by remember { mutableStateOf(false) }
    // Goes from 0 to 0.6 over 150 ms once the flag flips, so the dim background fades in at the
    // same pace as the spinner.
    val alpha by animateFloatAsState(targetValue = if (isVisible) 0.6f else 0f, animationSpec = tween(durationMillis = 150, easing = EaseInOut), label = "")

    val context = LocalContext.current

    // Show the indicator only if loading takes longer than a short delay
    LaunchedEffect(context) {
        // If the overlay leaves composition within 300 ms, the coroutine is cancelled and the flag
        // is never set; a new context restarts the wait.
        delay(300)
        isVisible = true
    }

    // Remembered so the same source is reused across recompositions of the click handler.
    val interactionSource = remember { MutableInteractionSource() }

    // The no-op clickable with no indication consumes touches at once, even while alpha is still
    // 0, so content underneath cannot be tapped during loading.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = alpha))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {},
            ),
        contentAlignment = Alignment.Center
    ) {
        AnimatedVisibility(
            visible = isVisible,
            enter = fadeIn(animationSpec = tween(durationMillis = 150, easing = EaseInOut)),
            exit = fadeOut(),
        ) {
            CircularProgressIndicator(
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 4.dp
            )
        }
    }
}

@Preview
@Composable
fun LoadingProgressViewPreview() {
    AllianceTheme {
        LoadingProgressView()
    }
}
