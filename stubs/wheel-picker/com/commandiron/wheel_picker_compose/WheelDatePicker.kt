// Stand-in for WheelPickerCompose (com.commandiron:WheelPickerCompose, not served here):
// `WheelDatePicker(modifier, startDate, maxDate, minDate, textColor, onSnappedDate)`, three
// wheels (day, month, year) that report the date they come to rest on.
package com.commandiron.wheel_picker_compose

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.commandiron.wheel_picker_compose.core.Wheel
import java.time.LocalDate
import java.time.Month
import java.util.Locale

/**
 * Day, month and year wheels opening on [startDate]. A date outside [minDate]..[maxDate], or a day
 * the month lacks, is moved to the nearest allowed date and the wheels turn to it. Every date the
 * wheels come to rest on is reported through [onSnappedDate], the first one included.
 */
@Composable
fun WheelDatePicker(
    modifier: Modifier = Modifier,
    startDate: LocalDate,
    maxDate: LocalDate,
    minDate: LocalDate,
    textColor: Color = Color.Black,
    onSnappedDate: (snappedDate: LocalDate) -> Unit = {},
) {
    val upper = maxOf(minDate, maxDate)
    var chosen by remember { mutableStateOf(startDate) }
    val date = chosen.coerceIn(minDate, upper)
    val currentOnSnappedDate by rememberUpdatedState(onSnappedDate)

    LaunchedEffect(date) {
        currentOnSnappedDate(date)
    }

    // Keeps the date a wheel came to rest on, moved into the allowed range.
    val choose: (LocalDate) -> LocalDate = { picked ->
        picked.coerceIn(minDate, upper).also { chosen = it }
    }
    val locale = Locale("ru", "RU")

    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Wheel(
            count = 31,
            index = date.dayOfMonth - 1,
            size = DpSize(60.dp, 128.dp),
            rowCount = 3,
            modifier = Modifier.weight(1f),
            color = textColor,
            label = { "%02d".format(it + 1) },
            onSnapped = { choose(date.withDayOfMonth(minOf(it + 1, date.lengthOfMonth()))).dayOfMonth - 1 }
        )
        Wheel(
            count = 12,
            index = date.monthValue - 1,
            size = DpSize(120.dp, 128.dp),
            rowCount = 3,
            modifier = Modifier.weight(2f),
            color = textColor,
            label = { Month.of(it + 1).getDisplayName(java.time.format.TextStyle.FULL_STANDALONE, locale) },
            onSnapped = { choose(date.withMonth(it + 1)).monthValue - 1 }
        )
        Wheel(
            count = upper.year - minDate.year + 1,
            index = date.year - minDate.year,
            size = DpSize(80.dp, 128.dp),
            rowCount = 3,
            modifier = Modifier.weight(1.2f),
            color = textColor,
            label = { (minDate.year + it).toString() },
            onSnapped = { choose(date.withYear(minDate.year + it)).year - minDate.year }
        )
    }
}
