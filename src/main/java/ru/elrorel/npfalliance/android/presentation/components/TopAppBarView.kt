/*
 * Draws a top bar as one row: a left icon button, an optional centred title, then a right icon
 * button. Everything shown comes from the parameters, and a null parameter drops its piece. Taps
 * on either button go through ClickHelper.getInstance().clickOnce rather than calling the handler
 * directly. Each button can show a vector, a drawable resource, or both at once. The preview
 * renders the bar inside AllianceTheme with sample values.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
import ru.elrorel.npfalliance.android.presentation.ui.theme.red

/**
 * Only modifier is required. headerId and header are checked separately, so passing both shows two
 * titles side by side. The click lambdas default to no-ops.
 */
@Composable
fun TopAppBarView(
    modifier: Modifier,
    headerId: Int? = null,
    header: String? = null,
    leftIcon: Int? = null,
    leftVector: ImageVector? = null,
    onLeftClick: () -> Unit = {},
    rightIcon: Int? = null,
    rightVector: ImageVector? = null,
    onRightClick: () -> Unit = {},
    buttonColor: Color = red,
    headerColor: Color = darkBlue
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button is composed even when it has no icon, so it always takes its 48dp slot and
        // still calls onLeftClick when tapped. Having fixed slots on both sides keeps the title
        // centred. The start padding sits inside the 48dp, which shrinks the area left for the
        // icon.
        IconButton(
            onClick = { ClickHelper.getInstance().clickOnce(onLeftClick) },
            modifier = Modifier
                .size(48.dp)
                .padding(start = Constants.defaultHorizontalPadding),
            interactionSource = NoRippleInteractionSource(),
            content = {

                AnimatedVisibility(
                    visible = (leftVector != null),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // The content is still composed during the fade-out, when leftVector has
                    // already become null. This check therefore draws nothing in that phase.
                    leftVector?.let {

                        Icon(
                            imageVector = leftVector,
                            contentDescription = null,
                            tint = buttonColor
                        )
                    }
                }
                leftIcon?.let {
                    // The resource icon is not animated. IconButton centres its content in a box,
                    // so if both leftVector and leftIcon are set, the two icons are drawn on top
                    // of each other.
                    Icon(
                        painter = painterResource(id = leftIcon),
                        contentDescription = null,
                        tint = buttonColor
                    )
                }
            }
        )
        // This is the SemiBold title. weight(2f) makes it take all the width the buttons leave
        // over.
        headerId?.let {
            Text(
                modifier = Modifier
                    .fillMaxWidth(0.8F)
                    .weight(2f),
                text = stringResource(id = headerId),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = headerColor,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montFamily,
                )
            )
        }
        // This is the Bold title. If headerId is also set, both texts have weight 2f and split the
        // space evenly. For example, on a 360dp row the two 48dp buttons leave 264dp, so each
        // title gets 132dp.
        header?.let {
            Text(
                modifier = Modifier
                    .fillMaxWidth(0.8F)
                    .weight(2f),
                text = header,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = headerColor,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = montFamily,
                )
            )
        }
        // Unlike the left button, this one has no fade animation. A vector and a resource icon
        // given together are stacked in the same way.
        IconButton(
            onClick = { ClickHelper.getInstance().clickOnce(onRightClick) },
            modifier = Modifier
                .size(48.dp)
                .padding(end = Constants.defaultHorizontalPadding),
            interactionSource = NoRippleInteractionSource(),
            content = {
                rightVector?.let {
                    Icon(
                        imageVector = rightVector,
                        contentDescription = null,
                        tint = buttonColor
                    )
                }
                rightIcon?.let {
                    Icon(
                        painter = painterResource(id = rightIcon),
                        contentDescription = null,
                        tint = buttonColor
                    )
                }
            }
        )
    }
}

@Preview
@Composable
fun TopAppBarViewPreview() {
    AllianceTheme {
        // A fixed 48dp height matches the button size. The literal header is used instead of
        // headerId, so only the Bold title appears.
        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            header = "Быстрые операции",
            leftIcon = R.drawable.ic_arrow_back,
            onLeftClick = {},
            rightIcon = R.drawable.ic_notification,
            onRightClick = {},
            buttonColor = red,
            headerColor = darkBlue
        )
    }
}
