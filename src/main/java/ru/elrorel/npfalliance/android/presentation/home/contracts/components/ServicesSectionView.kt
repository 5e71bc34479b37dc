/*
 * Shows a services section: a bold heading above a horizontally scrolling row of six service
 * cards, each of which hands its tap to one of the caller's callbacks. ServicesSectionView lays
 * out the heading, the cards and the spacing between them, and ServiceCardView draws one
 * fixed-size card with its title at the top and its icon at the bottom. The only state is the
 * row's remembered scroll position. The two previews wrap each composable in AllianceTheme and
 * pass no-op callbacks.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet

/**
 * Each callback is tied to exactly one card, in the order the parameters are declared. The
 * composable only forwards taps and decides nothing about navigation itself.
 */
@Composable
fun ServicesSectionView(
    onRequestDocument: () -> Unit,
    onUpdatePersonalData: () -> Unit,
    onChangeCommunication: () -> Unit,
    onCalculator: () -> Unit,
    onCreateClaim: () -> Unit,
    onProfile: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = "Сервисы",
            modifier = Modifier
                .padding(horizontal = Constants.defaultHorizontalPadding),
            style = TextStyle(
                color = darkBlue,
                fontSize = 24.sp,
                fontFamily = montFamily,
                fontWeight = FontWeight.Bold,
            )
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Six 160dp cards with five 16dp gaps need 6×160 + 5×16 = 1040dp plus the two edge
        // spacers. The row therefore scrolls horizontally, and rememberScrollState keeps the
        // offset across recompositions.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
        ) {
            // This leading spacer sits inside the scrolled content rather than as padding on the
            // Row. That way the first card lines up with the heading's inset at rest but can still
            // scroll off to the screen edge.
            Spacer(modifier = Modifier.width(Constants.defaultHorizontalPadding))
            ServiceCardView(
                icon = R.drawable.violet_inquiry_icon,
                title = "Заявления и справки",
                onClick = onRequestDocument
            )
            Spacer(modifier = Modifier.width(16.dp))
            ServiceCardView(
                icon = R.drawable.violet_update_icon,
                title = "Обновить персональные данные",
                onClick = onUpdatePersonalData
            )
            Spacer(modifier = Modifier.width(16.dp))
            ServiceCardView(
                icon = R.drawable.violet_notification_icon,
                title = "Настройки уведомлений",
                onClick = onChangeCommunication
            )
            Spacer(modifier = Modifier.width(16.dp))
            ServiceCardView(
                icon = R.drawable.violet_calculator_icon,
                title = "Пенсионный калькулятор",
                onClick = onCalculator
            )
            Spacer(modifier = Modifier.width(16.dp))
            ServiceCardView(
                icon = R.drawable.violet_question_icon,
                title = "Задать вопрос",
                onClick = onCreateClaim
            )
            Spacer(modifier = Modifier.width(16.dp))
            ServiceCardView(
                icon = R.drawable.violet_profile_setting_icon,
                title = "Настройки профиля",
                onClick = onProfile
            )
            // Mirrors the leading spacer so the last card can scroll fully into view with the same
            // inset from the edge.
            Spacer(modifier = Modifier.width(Constants.defaultHorizontalPadding))
        }
    }
}

/**
 * icon must be a drawable resource id, because it goes straight to painterResource.
 */
@Composable
internal fun ServiceCardView(
    icon: Int,
    title: String,
    onClick: () -> Unit
) {
    // Modifier order matters here. Clip comes before background so the gray fill takes the rounded
    // shape, and clickable comes last so its ripple stays inside the clipped 160×128dp card. The
    // Float overload of RoundedCornerShape takes pixels, not dp, so the visible corner radius
    // changes with screen density.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(40f))
            .background(lightGray)
            .size(width = 160.dp, height = 128.dp)
            .clickable{ onClick() },
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 16.dp)
                .padding(top = 16.dp),
            style = TextStyle(
                color = darkBlue,
                fontSize = 15.sp,
                fontFamily = montFamily,
                fontWeight = FontWeight.Bold,
            ),
            textAlign = TextAlign.Start
        )
        // The weighted spacer takes whatever height is left inside the fixed 128dp after the
        // title, which pushes the icon to the bottom. A title that wraps to more lines shrinks
        // this gap instead of making the card taller.
        Spacer(modifier = Modifier.weight(1f))
        // contentDescription is null, so accessibility services skip the image and announce only
        // the card's title text. The shadow is circular and tinted violet.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 16.dp)
                .padding(bottom = 16.dp)
                .shadow(
                    elevation = 5.dp,
                    shape = CircleShape,
                    spotColor = violet
                )
        )
    }
}

/**
 * Shows the whole section with no-op callbacks, so tapping a card in the preview does nothing.
 */
@Preview(showBackground = true)
@Composable
private fun ServicesSectionViewPreview() {
    AllianceTheme {
        ServicesSectionView(
            onRequestDocument = {},
            onUpdatePersonalData = {},
            onChangeCommunication = {},
            onCalculator = {},
            onCreateClaim = {},
            onProfile = {}
        )
    }
}

/**
 * Shows a single card in isolation with the first card's icon and title.
 */
@Preview(showBackground = true)
@Composable
private fun ServiceCardViewPreview() {
    AllianceTheme {
        ServiceCardView(
            icon = R.drawable.violet_inquiry_icon,
            title = "Заявления и справки",
            onClick = {}
        )
    }
}
