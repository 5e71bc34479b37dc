/*
 * Renders a bold heading followed by a horizontally scrolling row of three tappable offer cards.
 * Each card stacks a white backdrop, the same card drawable tinted in its own color, and a
 * fixed-width column with a title and a message. The cards differ only in tint, string resources
 * and the callback they fire. The only state kept here is the row's scroll position.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGreen
import ru.elrorel.npfalliance.android.presentation.ui.theme.offerText
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Each callback belongs to one card, in row order: onTelegram to the green card, onPersonalManager
 * to the red one and onChangeCommunication to the violet one. A tap runs only that card's lambda.
 */
@Composable
fun OffersSectionView(
    onTelegram: () -> Unit,
    onPersonalManager: () -> Unit,
    onChangeCommunication: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The heading uses the same horizontal inset as the row's edge spacers, so at scroll start
        // its left edge lines up with the first card.
        Text(
            text = "Наши предложения",
            modifier = Modifier.padding(horizontal = Constants.defaultHorizontalPadding),
            style = TextStyle(
                color = darkBlue,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = montFamily
            )
        )
        Spacer(modifier = Modifier.height(24.dp))

        // The horizontal scroll gives the row unbounded width, so the cards keep their full size
        // and overflow past the screen. rememberScrollState keeps the offset across
        // recompositions, but not after this leaves composition.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
        ) {
            // The inset is a spacer inside the scrolled content, not padding on the Row. That way
            // the cards can scroll all the way to the screen edge, yet they start aligned with the
            // heading.
            Spacer(modifier = Modifier.width(Constants.defaultHorizontalPadding))

            // The shadow and the clip use the same shape, so the shadow follows the rounded
            // outline. The Float form of RoundedCornerShape is in pixels, so the on-screen radius
            // changes with screen density. Height is fixed at 156dp. Horizontally, the text column
            // adds 20 + 290 + 20 = 330dp to the card's width.
            Box(
                modifier = Modifier
                    .shadow(10.dp, RoundedCornerShape(40f))
                    .height(156.dp)
                    .wrapContentWidth()
                    .clickable { onTelegram.invoke() }
                    .clip(RoundedCornerShape(40f))
            ) {
                // matchParentSize sizes this box to the card after the other children are
                // measured, so it never changes the card's size. It fills whatever the tinted
                // drawable leaves transparent.
                Box(modifier = Modifier.matchParentSize().background(white))
                // ColorFilter.tint blends with SrcIn by default. It swaps the drawable's colors
                // for lightGreen and keeps its alpha. FillBounds stretches the drawable to the
                // card without keeping its aspect ratio. contentDescription is null because the
                // text carries the meaning.
                Image(
                    painter = painterResource(R.drawable.offer_card),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(lightGreen)
                )
                // The padding comes before width, so the 290dp applies inside the padding and the
                // column spans 330dp overall.
                Column(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .padding(horizontal = 20.dp)
                        .width(290.dp)
                ) {
                    // With no overflow given, any text beyond three lines is clipped. A three-line
                    // title plus a three-line message must still fit in the 156dp card height,
                    // minus the 10dp top padding.
                    Text(
                        text = stringResource(R.string.offer_1_title),
                        textAlign = TextAlign.Start,
                        maxLines = 3,
                        style = TextStyle(
                            color = offerText,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Black,
                            fontFamily = montFamily
                        )
                    )
                    // The 6dp top padding separates the message from the title. The smaller,
                    // lighter style sets it apart from the heading line.
                    Text(
                        text = stringResource(R.string.offer_1_message),
                        modifier = Modifier.padding(top = 6.dp),
                        textAlign = TextAlign.Start,
                        maxLines = 3,
                        style = TextStyle(
                            color = offerText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montFamily
                        )
                    )
                }
            }

            // A fixed 16dp gap separates neighboring cards.
            Spacer(modifier = Modifier.width(16.dp))

            // This card matches the first one, except for its red tint, the offer_2 strings and
            // the onPersonalManager callback.
            Box(
                modifier = Modifier
                    .shadow(10.dp, RoundedCornerShape(40f))
                    .height(156.dp)
                    .wrapContentWidth()
                    .clickable { onPersonalManager.invoke() }
                    .clip(RoundedCornerShape(40f))
            ) {
                Box(modifier = Modifier.matchParentSize().background(white))
                Image(
                    painter = painterResource(R.drawable.offer_card),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(red)
                )
                Column(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .padding(horizontal = 20.dp)
                        .width(290.dp)
                ) {
                    Text(
                        text = stringResource(R.string.offer_2_title),
                        textAlign = TextAlign.Start,
                        maxLines = 3,
                        style = TextStyle(
                            color = offerText,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Black,
                            fontFamily = montFamily
                        )
                    )
                    Text(
                        text = stringResource(R.string.offer_2_message),
                        modifier = Modifier.padding(top = 6.dp),
                        textAlign = TextAlign.Start,
                        maxLines = 3,
                        style = TextStyle(
                            color = offerText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montFamily
                        )
                    )
                }
            }

            // The gap before the third card is the same 16dp as between the first two.
            Spacer(modifier = Modifier.width(16.dp))

            // This card matches the first one, except for its violet tint, the offer_3 strings and
            // the onChangeCommunication callback.
            Box(
                modifier = Modifier
                    .shadow(10.dp, RoundedCornerShape(40f))
                    .height(156.dp)
                    .wrapContentWidth()
                    .clickable { onChangeCommunication.invoke() }
                    .clip(RoundedCornerShape(40f))
            ) {
                Box(modifier = Modifier.matchParentSize().background(white))
                Image(
                    painter = painterResource(R.drawable.offer_card),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(violet)
                )
                Column(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .padding(horizontal = 20.dp)
                        .width(290.dp)
                ) {
                    Text(
                        text = stringResource(R.string.offer_3_title),
                        textAlign = TextAlign.Start,
                        maxLines = 3,
                        style = TextStyle(
                            color = offerText,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Black,
                            fontFamily = montFamily
                        )
                    )
                    Text(
                        text = stringResource(R.string.offer_3_message),
                        modifier = Modifier.padding(top = 6.dp),
                        textAlign = TextAlign.Start,
                        maxLines = 3,
                        style = TextStyle(
                            color = offerText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montFamily
                        )
                    )
                }
            }

            // The trailing spacer lets the last card come to rest at the same inset from the right
            // edge as the first card has from the left.
            Spacer(modifier = Modifier.width(Constants.defaultHorizontalPadding))
        }
    }
}

/**
 * The preview wraps the section in AllianceTheme and passes no-op callbacks, so tapping a card
 * there does nothing.
 */
@Preview
@Composable
private fun OffersSectionViewPreview() {
    AllianceTheme {
        OffersSectionView(
            onTelegram = {},
            onPersonalManager = {},
            onChangeCommunication = {}
        )
    }
}
