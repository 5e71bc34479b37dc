/*
 * Renders a tappable form field that shows a chosen value, with an optional label above it and an
 * optional error message below it. Tapping the bordered row only calls onClick, so the caller must
 * open any picker and feed back new value and error strings. The error string drives both the
 * border color and the animated message, so passing null clears both at once. A preview shows one
 * sample field inside the app theme.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red

/**
 * Holds no state except the remembered interaction source. The value can be empty, and the row
 * then still keeps its padding and chevron.
 */
@Composable
fun PickerFieldView(
    title: String?,
    value: String,
    error: String?,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When title is null no label is drawn, but the 10 dp spacer below is still drawn, so the
        // row always starts 10 dp down.
        title?.let {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                color = darkGray,
                fontFamily = montFamily,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // remember keeps one interaction source across recompositions, and with indication set to
        // null below, taps show no ripple or highlight.
        val interactionSource = remember { MutableInteractionSource() }
        // Modifier order matters here. Clip and border come before padding, so the border sits on
        // the outer edge. Clickable comes after the padding, so only the area inside the 11 dp and
        // 12 dp insets responds to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                // Border turns red while an error is shown
                .border(1.dp, if (error == null) mediumGray else red, RoundedCornerShape(8.dp))
                .padding(vertical = 11.dp)
                .padding(horizontal = 12.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClick() }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all the width left beside the chevron, so a long value
            // wraps to at most two lines instead of pushing the icon out.
            Text(
                modifier = Modifier.weight(1f),
                text = value,
                maxLines = 2,
                style = TextStyle(
                    color = darkBlue,
                    fontFamily = montFamily,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
            Image(
                imageVector = Icons.Filled.ChevronRight,
                colorFilter = ColorFilter.tint(darkGray),
                contentDescription = null
            )
        }
        AnimatedVisibility(visible = error != null) {
            // While the exit animation is still collapsing the message, error may already be null,
            // so the fallback gives Text a non-null string.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                text = error ?: "",
                style = TextStyle(
                    color = red,
                    fontFamily = montFamily,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
                textAlign = TextAlign.Start
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PickerFieldViewPreview() {
    AllianceTheme {
        // Passes a null error, so the preview shows only the gray-bordered state with its label
        // and value.
        PickerFieldView("Регион", "Московская область", null) {}
    }
}
