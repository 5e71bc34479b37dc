/*
 * Draws a full-width, rounded white button with a caller-given red title inside a Box that takes
 * the caller's modifier, and sends presses through a shared click helper; a preview shows it in
 * the app theme.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * The modifier places only the outer Box, while the button always fills that Box's width at the
 * shared default height.
 */
@Composable
fun LandingNewContractButtonView(
    modifier: Modifier,
    title: String,
    onClick: () -> Unit
) {
    Box(modifier = modifier) {
        // Presses go through the ClickHelper singleton's clickOnce rather than calling onClick
        // directly; RoundedCornerShape(16) means 16 percent of the shorter side, not dp.
        Button(
            onClick = { ClickHelper.getInstance().clickOnce(onClick) },
            modifier = Modifier
                .fillMaxWidth()
                .height(Constants.DEFAULT_BUTTON_HEIGHT),
            shape = RoundedCornerShape(16),
            colors = ButtonDefaults
                .buttonColors(
                    backgroundColor = white
                )
        ) {
            // The explicit red overrides the content colour that buttonColors would otherwise
            // derive.
            Text(
                text = title,
                color = Color.Red,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.button
            )
        }
    }
}

@Preview
@Composable
fun LandingNewContractButtonViewPreview() {
    AllianceTheme {
        // The empty click lambda is positional after named arguments, which is allowed because it
        // sits in its own last position.
        LandingNewContractButtonView(
            modifier = Modifier,
            title = "Новый договор",
            {}
        )
    }
}
