package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.elrorel.npfalliance.android.data.model.home.PieChartModel
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * A ring chart: one arc per item in its colour, sized by its share of the total value, starting at
 * the top and going clockwise. radius is the ring's width, space the gap between slices and a
 * non-zero cornerRadius rounds the slice ends. With clickAllowed a tap on the ring reports the
 * index of the slice under it.
 */
@Composable
fun PieChartView(
    modifier: Modifier = Modifier,
    data: List<PieChartModel>,
    radius: Dp = 10.dp,
    space: Dp = 4.dp,
    cornerRadius: Dp = 4.dp,
    animation: Boolean = true,
    clickAllowed: Boolean = false,
    onSliceClick: (Int) -> Unit = {}
) {
    val total = data.sumOf { it.value }.toFloat()
    val progress = remember(data) { Animatable(if (animation) 0f else 1f) }
    LaunchedEffect(progress) {
        if (animation) progress.animateTo(1f, tween(durationMillis = 800))
    }
    val tapModifier = if (clickAllowed) {
        Modifier.pointerInput(data) {
            detectTapGestures { offset ->
                val dx = offset.x - size.width / 2f
                val dy = offset.y - size.height / 2f
                val outer = minOf(size.width, size.height) / 2f
                if (total <= 0f || hypot(dx, dy) !in (outer - radius.toPx())..outer) return@detectTapGestures
                // Angle clockwise from the top, in 0..360.
                val angle = ((atan2(dy, dx) * 180f / PI.toFloat()) + 450f) % 360f
                var end = 0f
                data.forEachIndexed { index, item ->
                    end += item.value / total * 360f
                    if (angle < end) {
                        onSliceClick(index)
                        return@detectTapGestures
                    }
                }
            }
        }
    } else Modifier
    Canvas(modifier = modifier.then(tapModifier)) {
        if (total <= 0f) return@Canvas
        val stroke = radius.toPx()
        val diameter = size.minDimension - stroke
        val degreesPerPx = 360f / (PI.toFloat() * diameter)
        val round = cornerRadius > 0.dp
        // A round cap juts out half the ring width past each end; the gap makes room for it.
        val gap = if (data.size > 1) (space.toPx() + if (round) stroke else 0f) * degreesPerPx else 0f
        var start = -90f
        data.forEach { item ->
            val sweep = item.value / total * 360f * progress.value
            drawArc(
                color = item.color,
                startAngle = start + gap / 2f,
                sweepAngle = (sweep - gap).coerceAtLeast(0f),
                useCenter = false,
                topLeft = Offset((size.width - diameter) / 2f, (size.height - diameter) / 2f),
                size = Size(diameter, diameter),
                style = Stroke(width = stroke, cap = if (round) StrokeCap.Round else StrokeCap.Butt)
            )
            start += sweep
        }
    }
}
