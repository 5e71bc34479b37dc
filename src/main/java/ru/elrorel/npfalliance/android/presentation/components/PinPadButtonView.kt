/*
 * Draws one round pin-pad key: a light-gray circular Material button with a black 32sp semibold
 * label in montFamily, plus a preview. The button sets no size of its own, so the caller's
 * modifier decides its size and placement.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

@Composable
fun PinPadButtonView(
    modifier: Modifier = Modifier,
    title: String,
    onClick: (() -> Unit)? = null
) {
    Button(
        onClick = { onClick?.invoke() },
        modifier = modifier,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.LightGray, contentColor = Color.Black),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(text = title, style = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.SemiBold, fontFamily = montFamily))
    }
}

@Preview
@Composable
fun PinPadButtonViewPreview() {
    AllianceTheme {
        // Padding comes before size, so the preview takes 83 + 2×26 = 135dp while the button
        // itself stays 83dp.
        PinPadButtonView(
            title = "Titile", modifier = Modifier
                .padding(26.dp)
                .size(width = 83.dp, height = 83.dp)
        )
    }
}
