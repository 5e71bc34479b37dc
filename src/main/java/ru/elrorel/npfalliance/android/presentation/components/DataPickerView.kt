/*
 * Renders a fixed-height white panel with a bold title above a three-row wheel of text options,
 * and reports the option the wheel settles on through onSelect. Taps on the panel are swallowed so
 * they don't fall through, and overscroll effects are switched off for everything inside. The
 * wheel's width comes from the screen width, and its settled index is mapped back onto values
 * before being passed out.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.commandiron.wheel_picker_compose.core.WheelTextPicker
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * startIndex goes straight to the wheel as its initial row, so it should be a valid index into
 * values.
 */
@Composable
fun DataPickerView(
    title: String,
    values: List<String>,
    startIndex: Int = 0,
    onSelect: (String) -> Unit
) {
    // The wheel is 70% of the screen width in dp: a 400dp-wide screen gives 280.0, used as 280dp.
    val width = 0.7 * LocalConfiguration.current.screenWidthDp

    // The fixed 260dp height holds the 20dp top gap, the title, two 30dp gaps and whatever height
    // is left for the wheel.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(260.dp)
            .background(white)
            // Consumes taps so they don't reach the content underneath
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = {}
            ),
        contentAlignment = Alignment.Center
    ) {
        // Providing null removes the overscroll effect for all content below, so the wheel shows
        // no glow or stretch when pulled past its ends.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Spacer(modifier = Modifier.height(20.dp))

                Text(
                    text = title,
                    modifier = Modifier.padding(horizontal = Constants.defaultHorizontalPadding, vertical = 0.dp),
                    style = TextStyle(
                        color = darkBlue,
                        fontSize = 19.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = montFamily
                    )
                )

                Spacer(modifier = Modifier.height(30.dp))

                // Three rows fit in a 100dp-high area, and the weight makes the wheel fill the
                // column height that remains. When scrolling settles, an in-range index reports
                // values[index]. An index at or past the end reports the last value only when
                // there are fewer than three values: for example, two values and index 2 give
                // values[1]. Otherwise nothing is reported. The lambda returns the index
                // unchanged.
                WheelTextPicker(
                    texts = values,
                    startIndex = startIndex,
                    size = DpSize(width.dp, 100.dp),
                    rowCount = 3,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, true),
                    onScrollFinished = { index ->
                        if (index < values.size) onSelect(values[index]) else if (values.size < 3) onSelect(values.last())
                        index
                    },
                    color = darkBlue
                )

                Spacer(modifier = Modifier.height(30.dp))
            }

        }
    }
}

/**
 * Preview with five sample options, starting at the first.
 */
@Preview
@Composable
private fun DataPickerViewPreview() {
    AllianceTheme {
        DataPickerView(
            title = "Например провидение:",
            values = listOf("Вариант 1", "Вариант 2", "Вариант 3", "Вариант 4", "Вариант 5"),
            onSelect = {}
        )
    }
}
