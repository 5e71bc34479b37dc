// Stand-in for WheelPickerCompose (com.commandiron:WheelPickerCompose, not served here):
// `core.WheelTextPicker(texts, startIndex, size, rowCount, modifier, onScrollFinished, color)`,
// a scrolling column of rows that comes to rest on the middle row and reports it.
package com.commandiron.wheel_picker_compose.core

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * A wheel of [texts] showing [rowCount] rows, [startIndex] in the middle at first. Each time the
 * wheel comes to rest (the first time included) it settles on the nearest row and calls
 * [onScrollFinished] with that row's index; a non-null index it returns is the row the wheel then
 * turns to. A new [startIndex] turns the wheel to it.
 */
@Composable
fun WheelTextPicker(
    texts: List<String>,
    startIndex: Int = 0,
    size: DpSize = DpSize(128.dp, 128.dp),
    rowCount: Int = 3,
    modifier: Modifier = Modifier,
    onScrollFinished: (snappedIndex: Int) -> Int? = { null },
    color: Color = Color.Black,
) {
    Wheel(
        count = texts.size,
        index = startIndex,
        size = size,
        rowCount = rowCount,
        modifier = modifier,
        color = color,
        label = { texts[it] },
        onSnapped = { onScrollFinished(it) ?: it }
    )
}

/**
 * The wheel under both pickers: [count] rows labelled by [label], turned to [index] whenever
 * [index] changes. The row it comes to rest on goes to [onSnapped], which gives back the row the
 * wheel is to show; the wheel turns there if that is another row.
 */
@Composable
internal fun Wheel(
    count: Int,
    index: Int,
    size: DpSize,
    rowCount: Int,
    modifier: Modifier,
    color: Color,
    label: (Int) -> String,
    onSnapped: (Int) -> Int,
) {
    val lastIndex = (count - 1).coerceAtLeast(0)
    val state = rememberLazyListState(initialFirstVisibleItemIndex = index.coerceIn(0, lastIndex))
    val rowHeight = size.height / rowCount.coerceAtLeast(1)
    val rowHeightPx = with(LocalDensity.current) { rowHeight.toPx() }
    val currentOnSnapped by rememberUpdatedState(onSnapped)
    val currentCount by rememberUpdatedState(count)

    // With rowCount / 2 empty rows of padding above and below, the first visible row is the
    // middle one.
    val middle by remember(state, rowHeightPx) {
        derivedStateOf {
            state.firstVisibleItemIndex + if (state.firstVisibleItemScrollOffset > rowHeightPx / 2) 1 else 0
        }
    }

    // Another number of rows isn't coming to rest (rows first given are): the row the old count
    // left in the middle isn't reported; the wheel turns to [index] and reports that.
    LaunchedEffect(state, count > 0) {
        snapshotFlow { state.isScrollInProgress }.collect { scrolling ->
            if (scrolling || currentCount == 0) return@collect
            val last = currentCount - 1
            val nearest = middle.coerceIn(0, last)
            try {
                state.turnTo(nearest)
                val shown = currentOnSnapped(nearest).coerceIn(0, last)
                state.turnTo(shown)
            } catch (e: CancellationException) {
                // A new drag took over the wheel; it reports when it comes to rest.
                currentCoroutineContext().ensureActive()
            }
        }
    }

    LaunchedEffect(index, count) {
        if (count > 0) {
            state.turnTo(index.coerceIn(0, lastIndex))
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        LazyColumn(
            modifier = Modifier.size(size),
            state = state,
            contentPadding = PaddingValues(vertical = rowHeight * (rowCount / 2))
        ) {
            items(count) { row ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(rowHeight),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = label(row),
                        modifier = Modifier.alpha(if (row == middle) 1f else 0.4f),
                        color = color,
                        fontSize = 18.sp,
                        fontWeight = if (row == middle) FontWeight.Bold else FontWeight.Normal,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

private suspend fun LazyListState.turnTo(row: Int) {
    if (firstVisibleItemIndex != row || firstVisibleItemScrollOffset != 0) {
        animateScrollToItem(row)
    }
}
