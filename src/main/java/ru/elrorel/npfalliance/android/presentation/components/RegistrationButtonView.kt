/*
 * Draws a rounded, light-gray button with an icon on the left and a bold title of up to two lines
 * beside it. The caller's modifier goes to an outer Box. Inside it, the Button and its Row each
 * fill the width and take a fixed height from Constants. Taps go through ClickHelper rather than
 * straight to the callback. A preview renders it inside the app theme.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.annotation.DrawableRes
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray

@Composable
fun RegistrationButtonView(
    modifier: Modifier,
    title: String,
    @DrawableRes imageId: Int,
    onClick: () -> Unit
) {
    // The caller's modifier controls size and placement here. If the Box is taller than the
    // button, the button sits at the top-start corner.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The caller's onClick is passed to ClickHelper's clickOnce instead of being called
        // directly, so when it runs depends on that helper. The Int argument of RoundedCornerShape
        // is a percent of the shorter side. For example, a 60 dp tall button gets corners of about
        // 9.6 dp.
        Button(
            onClick = { ClickHelper.getInstance().clickOnce(onClick) },
            modifier = Modifier
                .fillMaxWidth()
                .height(Constants.REGISTRATION_BUTTON_HEIGHT),
            shape = RoundedCornerShape(16),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = lightGray
            )
        ) {
            // The Row repeats the button's fixed height, so centering is measured against the full
            // button height.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Constants.REGISTRATION_BUTTON_HEIGHT),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon has a null description, so only the title text carries meaning for
                // accessibility. Padding comes before size, so the icon uses 48 dp after a 12 dp
                // start inset.
                Image(
                    painter = painterResource(id = imageId),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(48.dp),
                    contentScale = ContentScale.Fit
                )
                // The title starts 12 + 48 + 42 = 102 dp from the Row's start edge.
                Spacer(modifier = Modifier.width(42.dp))
                // Two lines at an 18 sp line height allow up to 36 sp of text. Anything longer is
                // cut off after the second line.
                Text(
                    text = title,
                    textAlign = TextAlign.Start,
                    color = darkBlue,
                    maxLines = 2,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = montFamily,
                        lineHeight = 18.sp
                    )
                )
            }
        }
    }

}

@Preview
@Composable
fun RegistrationButtonViewPreview() {
    AllianceTheme {
        // The empty trailing lambda serves as onClick, so tapping in the preview does nothing.
        RegistrationButtonView(modifier = Modifier, title = "Кнопка регистрации", imageId = R.drawable.ic_biometry) {
        }
    }
}
