/*
 * Renders a tappable upload row (an icon plus a title) with an animated error message beneath it.
 * The caller owns all state: title, error and isRequired are passed in, and taps go out through
 * onClick, so the view never changes its own content. A required field gets a red asterisk after
 * its title. When error turns non-null, the message animates in below the row.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red

/**
 * The modifier goes only to the outer Column, so caller sizing or padding wraps both the row and
 * the error text, while only the inner row reacts to taps.
 */
@Composable
fun UploadButtonView(
    modifier: Modifier,
    title: String,
    error: String?,
    isRequired: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The modifier order matters here: clip runs before background and clickable, so the gray
        // fill and the tap ripple both stay inside the 20dp rounded corners. The whole 64dp-high
        // row is the tap target.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .fillMaxWidth()
                .height(64.dp)
                .background(lightGray)
                .clickable { onClick() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(24.dp))
            // A null contentDescription makes accessibility services skip the icon, so the title
            // text alone describes the control.
            Image(
                painterResource(id = R.drawable.upload),
                contentDescription = null,
                modifier = Modifier.shadow(5.dp, CircleShape, spotColor = red)
            )
            Spacer(modifier = Modifier.width(24.dp))
            // This flag picks between two Text calls. The required branch builds an annotated
            // string so the asterisk can take a different color from the title.
            if (isRequired) {
                Text(
                    buildAnnotatedString {
                        // The line height equals the 14sp font size, so a long title that wraps
                        // over several lines, like the preview's, stays tightly spaced.
                        withStyle(
                            style = ParagraphStyle(
                                lineHeight = 14.sp
                            )
                        ) {
                            withStyle(
                                style = SpanStyle(
                                    color = darkBlue,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = montFamily
                                )
                            ) {
                                append(title)
                            }

                            // The space keeps the marker apart from the text, giving "Title *"
                            // rather than "Title*".
                            append(" ")

                            // This style matches the title span except for its red color, so only
                            // the asterisk stands out.
                            withStyle(
                                style = SpanStyle(
                                    color = red,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = montFamily
                                )
                            ) {
                                append("*")
                            }
                        }

                    }
                )
            } else {
                // The plain branch uses the same color, size, weight and family as the title span,
                // so required and optional rows look the same apart from the asterisk.
                Text(
                    title,
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = darkBlue,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montFamily
                    )
                )
            }
        }

        // Here !== null checks identity against null, which for this nullable String works the
        // same as != null.
        AnimatedVisibility(visible = error !== null) {
            // AnimatedVisibility keeps this content composed during its exit animation, after
            // error has already become null, so the elvis operator supplies an empty string for
            // those frames.
            Text(
                error ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                style = TextStyle(
                    color = red,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montFamily
                ),
                textAlign = TextAlign.Start
            )
        }
    }
}


/**
 * The preview shows the busiest case: the required marker, an error message, and a title long
 * enough to wrap inside the 64dp row.
 */
@Preview
@Composable
private fun UploadButtonViewPreview() {
    AllianceTheme {
        UploadButtonView(
            modifier = Modifier,
            title = "Пожалуйста, загрузите  документ для подтверждения паспортных данных",
            error = "Укажите паспортные данные",
            isRequired = true,
            onClick = {}
        )

    }
}
