package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.common.montFamily

/**
 * A text link without a ripple. The text fills the button's width, so textAlign places it inside
 * the space the caller's modifier gives. Taps go through ClickHelper like the other buttons.
 */
@Composable
fun TextButtonView(
    modifier: Modifier,
    text: String,
    textAlign: TextAlign,
    fontSize: TextUnit,
    fontWeight: FontWeight,
    color: Color,
    onClick: () -> Unit
) {
    TextButton(
        onClick = { ClickHelper.getInstance().clickOnce(onClick) },
        modifier = modifier,
        interactionSource = NoRippleInteractionSource()
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            textAlign = textAlign,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = montFamily,
            color = color
        )
    }
}
