/*
 * Draws one contact entry as a rounded light-gray card: a round-shadowed icon, then a bold title
 * and an optional lighter subtitle. Tapping the card calls onClick. When onClick is null, the card
 * still takes taps but does nothing with them.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

@Composable
fun ContactsItemView(
    iconId: Int,
    title: String,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null,
) {
    // Modifier order matters here. The horizontal padding comes before clip, so the rounded shape,
    // tap area and gray background all sit inside that margin. The last 16.dp padding then insets
    // the content within the background. RoundedCornerShape(40f) is given in pixels, so the
    // visible corner radius changes with screen density.
    Box(
        modifier = Modifier
            .padding(
                horizontal = Constants.defaultHorizontalPadding,
            )
            .clip(RoundedCornerShape(40f))
            .clickable { onClick?.invoke() }
            .background(lightGray)
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With the card's 16.dp inner padding, this 8.dp spacer puts the icon 24.dp from the
            // card's left edge.
            Spacer(modifier = Modifier.width(8.dp))
            // The drawable is fitted into a 48.dp square. The shadow uses CircleShape with a red
            // spot color, so the shadow stays round whatever the drawable's outline.
            Image(
                painter = painterResource(iconId),
                contentDescription = "",
                modifier = Modifier
                    .size(48.dp)
                    .shadow(
                        elevation = 5.dp,
                        shape = CircleShape,
                        spotColor = red,
                    ),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.width(16.dp))
            // Fills the width left over after the spacers and the 48.dp icon, so long titles wrap
            // inside the card.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    style = TextStyle(
                        color = darkBlue,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = montFamily,
                    ),
                )
                // With no subtitle, only the title is drawn, and the Row's vertical centering
                // lines it up with the middle of the icon.
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        style = TextStyle(
                            color = darkGray,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = montFamily,
                        ),
                    )
                }
            }
        }
    }
}

/**
 * The preview passes no onClick, so the sample card does nothing when tapped.
 */
@Preview
@Composable
private fun ContactsItemViewPreview() {
    AllianceTheme {
        ContactsItemView(
            iconId = R.drawable.ic_inst,
            title = "Все мои активы",
            subtitle = "Открыт",
        )
    }
}
