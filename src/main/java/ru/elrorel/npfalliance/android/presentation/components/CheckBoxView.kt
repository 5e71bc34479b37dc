/*
 * Draws a checkbox with a title beside it and an animated error message below. The checkbox
 * reports taps through onChange without passing the new state, so the caller owns value and must
 * update it. The title acts as a link only when onClick is given, and its taps go through
 * ClickHelper's clickOnce.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.blue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.red

@Composable
fun CheckBoxView(
    modifier: Modifier,
    value: Boolean,
    title: String,
    error: String? = null,
    onChange: () -> Unit,
    onClick: (() -> Unit)? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // checked comes straight from value and onChange gets no Boolean, so the caller has to
            // invert its own state or the box never changes.
            Checkbox(
                checked = value,
                onCheckedChange = { onChange() }
            )

            // When onClick is null the button is disabled and the title is drawn in darkBlue
            // instead of blue. Taps are routed through the ClickHelper instance's clickOnce rather
            // than calling onClick directly.
            TextButton(
                onClick = { ClickHelper.getInstance().clickOnce { onClick?.invoke() } },
                enabled = onClick != null
            ) {
                Text(
                    text = title,
                    color = if (onClick == null) darkBlue else blue,
                    textAlign = TextAlign.Start,
                    fontSize = 14.sp
                )
            }
        }

        // The message shows for any non-null error, even an empty string. The empty fallback below
        // only fills the text while the block animates out after error turns null.
        AnimatedVisibility(visible = error != null) {
            Text(
                text = error ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .offset(x = 14.dp),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = red,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montFamily
                )
            )
        }
    }
}
