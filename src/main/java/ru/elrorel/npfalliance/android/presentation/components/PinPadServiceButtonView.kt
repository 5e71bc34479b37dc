/*
 * Draws a non-clickable pin-pad slot that centers any mix of a text label, a drawable-resource
 * icon and a vector icon. Each part appears only when its parameter is non-null, so with all
 * defaults the Box shows only what the modifier gives it.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

@Composable
fun PinPadServiceButtonView(
    modifier: Modifier = Modifier,
    title: String? = null,
    icon: Int? = null,
    isBackSpaceButton: Boolean = false,
    imageVector: ImageVector? = null
) {
    // Box overlaps its children, so a title and an icon passed together are drawn on top of each
    // other.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        if (title != null) {
            // The 17sp label is smaller than the 32sp digit keys but uses the same weight and
            // font.
            Text(text = title, style = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = montFamily))
        }
        if (icon != null) {
            // isBackSpaceButton picks 30dp, otherwise 50dp. FillBounds stretches the image to that
            // square without keeping its aspect ratio, so a non-square drawable is distorted.
            Image(
                painter = painterResource(id = icon),
                contentDescription = "",
                modifier = Modifier.size(if (isBackSpaceButton) 30.dp else 50.dp),
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(Color.Black)
            )
        }

        if (imageVector != null) {
            // Same size rule and black tint as the resource icon, so both icon kinds look alike.
            Image(
                imageVector = imageVector,
                contentDescription = null,
                modifier = Modifier.size(if (isBackSpaceButton) 30.dp else 50.dp),
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(Color.Black)
            )
        }
    }
}

@Preview
@Composable
fun PinPadServiceButtonViewPreview() {
    AllianceTheme {
        // The preview covers only the title path: a centered label in an 83dp box with 26dp outer
        // padding.
        PinPadServiceButtonView(
            title = "Titile", modifier = Modifier
                .padding(26.dp)
                .size(width = 83.dp, height = 83.dp)
        )
    }
}
