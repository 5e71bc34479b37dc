/*
 * Draws a full-width red Material button with a fixed height inside a Box that the caller places
 * through its modifier, plus a themed preview. An isActive flag sets the colors and decides
 * whether a click reaches the callback, which is passed through the shared ClickHelper instance.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@Composable
fun RedButtonView(modifier: Modifier, title: String, onClick: () -> Unit, isActive: Boolean = true) {
    Box(modifier = modifier) {
        // The button stays enabled; clicks are ignored while inactive
        val handleClick = remember(isActive, onClick) {
            {
                if (isActive) {
                    ClickHelper.getInstance().clickOnce(onClick)
                }
            }
        }
        // The Int argument to RoundedCornerShape is a percentage, so corners curve by 16 percent
        // of the shorter side.
        Button(
            onClick = handleClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(Constants.DEFAULT_BUTTON_HEIGHT),
            shape = RoundedCornerShape(16),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (isActive) red else mediumGray
            )
        ) {
            // The text is white on red while active, and dark gray on medium gray while inactive.
            Text(
                text = title,
                color = if (isActive) white else darkGray,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.button
            )
        }
    }
}

@Preview
@Composable
fun RedButtonViewPreview() {
    AllianceTheme {
        // The preview relies on the default isActive of true, so it shows only the active red
        // look.
        RedButtonView(modifier = Modifier, title = "Это кнопка", onClick = {})
    }
}
