/*
 * Draws a full-width, light-gray rounded button with a 32dp logo followed by a centered title, and
 * hands each click to ClickHelper rather than invoking the callback directly. The caller's
 * modifier decides where the button sits and how wide it is, and the preview shows it inside the
 * app theme.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.black
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray

/**
 * The caller must pass a modifier; it is applied only to the outer Box, so padding or width
 * constraints from it limit the button.
 */
@Composable
fun EsiaButtonView(
    modifier: Modifier,
    title: String,
    onClick: () -> Unit,
) {
    // The Button fills the Box's width, so it spans whatever width the caller's modifier allows.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Clicks go through ClickHelper.getInstance().clickOnce instead of calling onClick directly.
        Button(
            onClick = {
                ClickHelper.getInstance().clickOnce(onClick)
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(Constants.DEFAULT_BUTTON_HEIGHT),
            shape = RoundedCornerShape(16),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = lightGray,
            ),
        ) {
            // The Row centers the logo, gap and title together as one group, so the gap stays
            // fixed whatever the title length.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription marks the logo as decorative, so accessibility
                // services announce only the title.
                Image(
                    painter = painterResource(id = R.drawable.gos_logo_mobile),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp)
                )

                Spacer(Modifier.width(12.dp))

                // TextAlign.Center only has a visible effect when a long title wraps onto several
                // lines.
                Text(
                    text = title,
                    color = black,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.button
                )
            }
        }
    }
}

@Preview
@Composable
fun EsiaButtonViewPreview() {
    AllianceTheme {
        // The trailing empty lambda is the onClick argument, so clicking in the preview does
        // nothing.
        EsiaButtonView(
            modifier = Modifier.padding(16.dp),
            title = "Gosuslugi"
        ) {}
    }
}
