/*
 * Shows a date-range chooser with two panels, swapped by an animated slide-and-fade when
 * `customPeriod` changes. The preset panel computes ranges that end at the current moment and
 * reach back one or three calendar months. The custom panel works in two steps on one wheel
 * picker: first a start date, then an end date. Results go out through `onSetRange` as a pair of
 * nullable epoch milliseconds, and cancelling sends two nulls. All step state lives in
 * `remember`ed variables inside `DateRangePickerView`.
 */
package ru.elrorel.npfalliance.android.domain.usecase.common

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with
import androidx.compose.animation.core.tween
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.commandiron.wheel_picker_compose.WheelDatePicker
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.black
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar

/**
 * `startDate` must match `dd.MM.yyyy`, or `LocalDate.parse` throws on first composition. The parse
 * sits in an unkeyed `remember`, so later changes to `startDate` update the "доступен с" text but
 * not the wheel's lower bound.
 */
@Composable
fun DateRangePickerView(
    startDate: String,
    onSetRange: (Pair<Long?, Long?>) -> Unit
) {
    // Chooses which panel `AnimatedContent` shows; the "Задать период" row flips it to the custom
    // panel.
    var customPeriod by remember { mutableStateOf(false) }
    // True while the start date is being picked. "Далее" sets it false, which switches the header
    // to "Конец периода" and the action to "Готово".
    var isLowerRangeItem by remember { mutableStateOf(true) }

    // Latest date reported by the wheel, null until a snap arrives. The same variable serves both
    // steps, so in the end step it keeps the start value until the wheel reports another snap.
    var date by remember { mutableStateOf<LocalDate?>(null) }
    // Start of the custom range as UTC-midnight epoch millis, captured when "Далее" is tapped; it
    // stays null if no date had been snapped.
    var fromDate by remember { mutableStateOf<Long?>(null) }
    // Lower bound for the wheel. "29.05.2024" parses to 2024-05-29. After the first step it
    // becomes the chosen start, so the end cannot be earlier than the start.
    var minDate by remember { mutableStateOf(LocalDate.parse(startDate, DateTimeFormatter.ofPattern("dd.MM.yyyy"))) }
    // The incoming panel slides up from a full-height offset and fades in over 500 ms, while the
    // outgoing panel slides down and fades out.
    AnimatedContent(targetState = customPeriod, transitionSpec = {
        slideInVertically(tween(500), {it}) + fadeIn() with
                slideOutVertically(tween(500), {it}) + fadeOut()
    }) {
        when (it) {
            false -> {
                // The empty click handler with no indication takes taps on the panel's background
                // without showing a ripple.
                Box(
                    modifier = Modifier
                        .background(white)
                        .clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() }
                        ) {}
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Constants.defaultHorizontalPadding)
                    ) {
                        Spacer(Modifier.height(25.dp))
                        Text(
                            text = "Выберите период",
                            style = TextStyle(
                                color = darkBlue,
                                fontSize = 22.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = montFamily
                            )
                        )
                        Spacer(Modifier.height(6.dp))
                        Text(
                            text = "доступен с $startDate",
                            style = TextStyle(
                                color = darkGray,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = montFamily
                            )
                        )
                        Spacer(Modifier.height(20.dp))
                        // Goes back one month in the device's default time zone, keeping the
                        // current time of day. `Calendar` clamps to the month's length, so March
                        // 31 becomes the last day of February. The end comes from a second
                        // `getInstance`, a few milliseconds later than the start.
                        PeriodItemView(
                            title = "Месяц",
                            onClick = {
                                val calendar = Calendar.getInstance()
                                calendar.add(Calendar.MONTH, -1)
                                val start = calendar.timeInMillis
                                val end = Calendar.getInstance().timeInMillis
                                onSetRange(
                                    Pair(start, end)
                                )
                            }
                        )
                        // Same as the one-month row but three months back; for example May 31
                        // becomes the last day of February.
                        PeriodItemView(
                            title = "Три месяца",
                            onClick = {
                                val calendar = Calendar.getInstance()
                                calendar.add(Calendar.MONTH, -3)
                                val start = calendar.timeInMillis
                                val end = Calendar.getInstance().timeInMillis
                                onSetRange(
                                    Pair(start, end)
                                )
                            }
                        )
                        // Only switches panels; no range is reported until the custom flow
                        // finishes.
                        PeriodItemView(
                            title = "Задать период",
                            onClick = {
                                customPeriod = !customPeriod
                            }
                        )
                        Spacer(Modifier.height(30.dp))
                    }
                }
            }

            else -> {
                Box(
                    modifier = Modifier
                        .background(white)
                        .clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() }
                        ) {}
                ) {
                    // Turns off the overscroll effect for the wheel picker inside this subtree.
                    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = Constants.defaultHorizontalPadding),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Spacer(Modifier.height(10.dp))
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.Bottom
                            ) {
                                Text(
                                    text = "Отмена",
                                    modifier = Modifier.clickable {
                                        // Reports an empty range; `customPeriod` and the step flag
                                        // are left as they are.
                                        onSetRange(Pair(null, null))
                                    },
                                    style = TextStyle(
                                        color = darkGray,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = montFamily
                                    )
                                )
                                Text(
                                    text = if (isLowerRangeItem) "Начало периода" else "Конец периода",
                                    modifier = Modifier.weight(1f),
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(
                                        color = darkBlue,
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = montFamily
                                    )
                                )
                                Text(
                                    text = if (isLowerRangeItem) "Далее" else "Готово",
                                    modifier = Modifier.clickable {
                                        // In the first step the tap only stores the start and
                                        // narrows the wheel. Only the second tap calls
                                        // `onSetRange`.
                                        if (isLowerRangeItem) {
                                            isLowerRangeItem = false
                                            // Converts at midnight in UTC rather than in the local
                                            // zone the preset rows use. For example 2024-06-01
                                            // becomes 1717200000000.
                                            fromDate = date?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()
                                            // If nothing was snapped, the previous bound is kept,
                                            // so the wheel does not lose its minimum.
                                            minDate = date ?: minDate
                                        } else {
                                            // The end uses the same UTC-midnight conversion.
                                            // Either element may be null when the wheel never
                                            // reported a date.
                                            onSetRange(Pair(fromDate, date?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()))
                                        }
                                    },
                                    style = TextStyle(
                                        color = red,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = montFamily
                                    )
                                )
                            }
                            Spacer(Modifier.height(10.dp))
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(2.dp)
                                    .background(Color.Gray.copy(alpha = 0.5f))
                            )
                            Spacer(Modifier.height(30.dp))
                            // Starts on today and caps at today, so no range can extend into the
                            // future. The lower end follows `minDate`, which moves after the first
                            // step.
                            WheelDatePicker(
                                modifier = Modifier.fillMaxWidth(),
                                startDate = LocalDate.now(),
                                maxDate = LocalDate.now(),
                                minDate = minDate,
                                textColor = darkBlue,
                                onSnappedDate = {
                                    date = it
                                }
                            )
                            Spacer(Modifier.height(30.dp))
                        }
                    }
                }
            }
        }

    }
}

/**
 * A single tappable row that shows a title above a thin divider. The whole column, spacers
 * included, receives the click.
 */
@Composable
internal fun PeriodItemView(
    title: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.clickable { onClick() }
    ) {
        Spacer(Modifier.height(10.dp))
        Text(
            text = title,
            style = TextStyle(
                color = darkBlue,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montFamily
            )
        )
        Spacer(Modifier.height(10.dp))
        // The divider is 1 dp of black at 20% alpha and spans the row's width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(black.copy(alpha = 0.2f))
        )
    }
}

/**
 * Renders one row on its own in the app theme, with a no-op click.
 */
@Preview
@Composable
private fun PeriodItemViewPreview() {
    AllianceTheme {
        PeriodItemView(
            title = "Задать период",
            onClick = { }
        )
    }
}

/**
 * The sample `startDate` uses the `dd.MM.yyyy` form the parser requires; any other form would
 * throw when the preview is rendered.
 */
@Preview
@Composable
private fun DateRangePickerViewPreview() {
    AllianceTheme {
        DateRangePickerView(
            startDate = "29.05.2024",
            onSetRange = {}
        )
    }
}
