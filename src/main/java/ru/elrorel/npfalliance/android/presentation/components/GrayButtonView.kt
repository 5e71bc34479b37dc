/*
 * Draws a full-width rounded button with a light gray background and a centered dark blue label,
 * then shows it in a preview. Each tap goes through the ClickHelper instance's clickOnce, which
 * receives the caller's onClick.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

@Composable
fun GrayButtonView(
    modifier: Modifier,
    title: String,
    onClick: () -> Unit,
) {
    // The caller's modifier sizes and places only this outer Box. The Button inside fills the
    // Box's width and takes its height from Constants.
    Box(modifier = modifier) {
        // RoundedCornerShape(16) takes an Int, so 16 means percent of the shorter side, not dp.
        Button(
            // Filters out repeated taps
            onClick = { ClickHelper.getInstance().clickOnce(onClick) },
            modifier = Modifier
                .fillMaxWidth()
                .height(Constants.DEFAULT_BUTTON_HEIGHT),
            shape = RoundedCornerShape(16),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = lightGray
            )
        ) {
            // The label color is set directly to darkBlue, so it does not use the content color
            // from buttonColors.
            Text(
                text = title,
                color = darkBlue,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.button
            )
        }
    }
}

@Composable
@Preview
fun GrayButtonViewPreview() {
    AllianceTheme() {
        // The title is empty, so the preview shows only the button's shape, color and padding.
        GrayButtonView(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 4.dp),
            ""
        ) {}
    }
}
