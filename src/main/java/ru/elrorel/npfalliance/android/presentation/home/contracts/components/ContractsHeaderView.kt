/*
 * Draws a violet top bar with an avatar, the given name and a small arrow on the left, and request
 * and notification icons on the right. The caller owns all state: it passes the name and a count,
 * and supplies three callbacks, one for each tappable element. The bar keeps nothing of its own
 * except remembered interaction sources. No tap shows a ripple, because every clickable sets its
 * indication to null. A red badge with the count is drawn over the bell only while the count is
 * above zero.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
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
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * The name is shown on up to two lines, and counter only decides whether and what the badge shows.
 * Each lambda is called from exactly one clickable: the name text, the requests icon or the bell
 * icon. The avatar and the arrow do not respond to taps.
 */
@Composable
fun ContractsHeaderView(
    name: String,
    counter: Int,
    onNameClick: () -> Unit,
    onRequestsClick: () -> Unit,
    onNotificationsClick: () -> Unit,
) {
    Box(
        Modifier
            .fillMaxWidth()
            .background(violet),
        contentAlignment = Alignment.Center
    ){
        // This row only adds the shared horizontal padding. It holds a single child, so its top
        // alignment has little effect.
        Row (
            Modifier
                .fillMaxWidth()
                .padding(horizontal = Constants.defaultHorizontalPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            // This row sets no width of its own, but the weighted spacer inside it makes it take
            // all the width the padded outer row offers. That is what separates the left group
            // from the icons on the right.
            Row (
                Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // The avatar is a fixed drawable and does not come from the parameters. Fit keeps
                // its aspect ratio inside the 48dp square.
                Image(
                    painter = painterResource(R.drawable.avatar),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp),
                    contentScale = ContentScale.Fit
                )
                Row (
                    Modifier
                        .padding(start = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // remember keeps one interaction source per clickable across recompositions,
                    // and with indication null a tap gives no visual feedback. Only the text
                    // itself is clickable.
                    Text(
                        name,
                        Modifier
                            .clickable(
                                indication = null,
                                interactionSource = remember { MutableInteractionSource() }
                            ) { onNameClick() },
                        maxLines = 2,
                        style = TextStyle(
                            color = white,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = montFamily
                        )
                    )
                    Spacer(Modifier.width(8.dp))
                    Image(
                        Icons.Filled.ArrowForwardIos,
                        null,
                        Modifier
                            .size(10.dp),
                        colorFilter = ColorFilter.tint(lightGray)
                    )
                }
                // Takes whatever width is left over, pushing the icon group to the far end. If the
                // other children already use all the width, the spacer ends up zero wide.
                Spacer(Modifier.weight(1f, true))
                Row (
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Image(
                        painter = painterResource(R.drawable.requests),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .clickable(
                                indication = null,
                                interactionSource = remember { MutableInteractionSource() }
                            ) { onRequestsClick() }
                    )
                    Spacer(Modifier.width(12.dp))

                    // TopStart puts both the bell and the badge at the box's top left corner, so
                    // the badge offset is measured from the bell's corner.
                    Box(contentAlignment = Alignment.TopStart) {
                        Image(
                            painter = painterResource(R.drawable.notification_empty),
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp)
                                .clickable(
                                    indication = null,
                                    interactionSource = remember { MutableInteractionSource() }
                                ) { onNotificationsClick() }
                        )
                        // Badge with the notification count over the bell icon
                        if(counter > 0){
                            // The bell is 24dp and the badge is 16dp, moved 12dp right and 7dp up.
                            // The badge therefore spans 12 to 28dp across and -7 to 9dp down,
                            // hanging 4dp past the bell's right edge and 7dp above it. offset
                            // moves only where it is drawn, so the box keeps the bell's size.
                            Box(
                                modifier = Modifier
                                    .offset(x = 12.dp, y = (-7).dp),
                                contentAlignment = Alignment.Center
                            ){
                                // The circle stays a fixed 16dp and does not grow for longer
                                // numbers. The parent box centres the count text over it.
                                Canvas(Modifier.size(16.dp)){
                                    drawCircle(red)
                                }
                                Text(
                                    counter.toString(),
                                    style = TextStyle(
                                        color = white,
                                        fontSize = 8.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = montFamily,
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The preview passes a count of 0, so no badge appears.
 */
@Composable
@Preview
private fun ContractsHeaderViewPreview() = AllianceTheme { ContractsHeaderView("fff", 0, {}, {}, {}) }
