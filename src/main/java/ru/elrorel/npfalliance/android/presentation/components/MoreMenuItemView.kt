/*
 * Draws one row of the "more" menu as a light-gray card with a rounded shape. The row's icon and
 * title come from the given MoreServiceType, and an optional red counter badge comes from the
 * counter. Taps go through ClickHelper.getInstance().clickOnce before the caller's onClick runs.
 * The biometric settings entry draws its icon tinted white over a red circle, while every other
 * type shows its drawable unchanged. A preview renders the about-fund entry inside AllianceTheme.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.enums.MoreServiceType
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@Composable
fun MoreMenuItemView (type: MoreServiceType, counter: Int? = null, onClick: () -> Unit ) {
    // clip comes before clickable, so the press indication stays inside the rounded shape.
    // RoundedCornerShape(20f) takes its radius in pixels, not dp. Padding comes after background,
    // so the gray fills the full 80dp height while the content is inset by 16dp.
    Box (
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .clip(RoundedCornerShape(20f))
            .clickable { ClickHelper.getInstance().clickOnce { onClick() } }
            .height(80.dp)
            .background(lightGray)
            .padding(16.dp)
    ) {
        Row (
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth(),
            ) {
            Spacer(modifier = Modifier.width(8.dp))
            // In this branch the 36dp red circle and the 24dp white-tinted icon are stacked
            // centred in one Box. The result takes the same 36dp width as the plain icon in the
            // else branch, so titles line up across rows.
            if (type == MoreServiceType.BIOMETRIC_SETTINGS) {
                Box (contentAlignment = Alignment.Center) {
                    Canvas(
                        modifier = Modifier
                            .size(36.dp)
                            .shadow(5.dp, CircleShape, spotColor = red )
                    ) {
                        drawCircle(
                            color = red
                        )
                    }
                    Image(
                        painter = painterResource(type.iconId),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp, 24.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                }
            } else {
                // Other types show their drawable at 36dp without a tint, with the same
                // red-spotted round shadow as the biometric circle.
                Image(
                    painter = painterResource(type.iconId),
                    contentDescription = "",
                    modifier = Modifier
                        .size(36.dp)
                        .shadow(5.dp, CircleShape, spotColor = red),
                    contentScale = ContentScale.Fit
                )
            }
            Spacer(modifier = Modifier.width(24.dp))
            // weight(1f) gives the title all the width left over after the icon and spacers, which
            // pushes any badge to the row's end.
            Text(
                text = stringResource( type.titleId )
                , modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = darkBlue,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = montFamily
                )
            )
            // The badge appears only for a positive count. For example, counter = 3 draws a 36dp
            // red circle with a white "3" centred on it, while null, 0 or a negative value adds
            // nothing to the row.
            counter?.let{
                if (it > 0) {
                    Box (contentAlignment = Alignment.Center,) {
                        Canvas(
                            modifier = Modifier
                                .size(36.dp)
                        ) {
                            drawCircle(
                                color = red
                            )
                        }
                        Text(
                            text = it.toString(),
                            style = TextStyle(
                                color = white,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = montFamily
                            )
                            )
                    }
                }
            }
        }
    }
}


@Composable
@Preview(showBackground = true)
private fun MoreMenuItemViewPreview () {
    AllianceTheme {
        // counter is left out, so the preview shows no badge, and the empty trailing lambda is the
        // onClick.
        MoreMenuItemView(
            type = MoreServiceType.ABOUT_FUND
        ) {

        }
    }
}
