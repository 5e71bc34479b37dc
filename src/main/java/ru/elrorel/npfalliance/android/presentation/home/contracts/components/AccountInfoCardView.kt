/*
 * Draws an account summary card from a ClientInfoModel: a violet band behind a white rounded card
 * showing the total sum and the fund's NPO and OPS yield percentages for data.profitabilityYear.
 * When data.chartData has entries, a small pie chart sits beside the total, and a round chevron
 * button at the card's bottom edge opens a section with a larger, clickable pie chart and one
 * DiagramLegendView row per entry. Two remembered states drive that section. isExpanded also sets
 * the chevron's animated rotation. clickedItemIndex marks the highlighted entry: slice taps and
 * legend taps both set it, and the toggle resets it. A legend tap also passes that entry's
 * idSharer to onShowDetails.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.data.model.home.PieChartModel
import ru.elrorel.npfalliance.android.presentation.components.PieChartView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Takes the summary to show and onShowDetails, which receives a chart entry's idSharer when its
 * legend row is tapped; with an empty data.chartData the card shows only the figures, with no
 * chart, legend or toggle.
 */
@Composable
fun AccountInfoCardView(
    data: ClientInfoModel,
    onShowDetails: (contractId: Long) -> Unit
) {
    // Whether the chart section is open; it starts closed and survives recomposition, but not a
    // configuration change, because it uses remember rather than rememberSaveable.
    val isExpanded = remember {
        mutableStateOf(false)
    }

    // Chevron rotation animated over 300 ms: 90 degrees turns the right-pointing icon downward
    // while collapsed, and -90 turns it upward while expanded; toggling mid-animation retargets
    // from the current angle.
    val arrowAngle = animateFloatAsState(
        targetValue = if (isExpanded.value) -90f else 90f,
        animationSpec = tween(
            durationMillis = 300,
            delayMillis = 0,
            easing = EaseInOut
        ), label = ""
    )

    // Index into data.chartData of the highlighted entry, where -1 means none; a value matching no
    // index likewise highlights nothing.
    val clickedItemIndex = remember {
        mutableStateOf(-1)
    }

    // The violet band is drawn first and the card second, both anchored to the top, so the upper
    // part of the card overlaps the band.
    Box(Modifier.fillMaxWidth(), Alignment.TopCenter) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(98.dp)
                .background(violet)
        )

        // This padded box aligns its children to the bottom centre, which is what places the
        // toggle button at the card's lower edge.
        Box(
            Modifier.padding(Constants.defaultHorizontalPadding),
            Alignment.BottomCenter
        ) {
            // shadow clips to its 40 px rounded shape by default when elevation is positive, so
            // the white background added after it is rounded too.
            Column(
                modifier = Modifier
                    .then(
                        Modifier.shadow(
                            elevation = 8.dp,
                            shape = RoundedCornerShape(40f),
                        )
                    )
                    .fillMaxWidth()
                    .background(white),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .padding(top = 14.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column {
                        Text(
                            text = "общая сумма накоплений".uppercase(),
                            modifier = Modifier.padding(horizontal = 20.dp),
                            style = TextStyle(
                                color = darkGray,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = montFamily
                            )
                        )
                        Text(
                            text = data.totalSum,
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .padding(top = 10.dp),
                            style = TextStyle(
                                color = darkBlue,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = montFamily
                            )
                        )
                    }
                    // The weighted spacer takes all leftover width, pushing the small chart to the
                    // right end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    // The small chart is display-only: no animation, clicks disabled and an empty
                    // slice handler.
                    if (data.chartData.isNotEmpty()) {
                        Box(
                            Modifier.padding(end = 20.dp),
                            Alignment.TopStart
                        ) {
                            PieChartView(
                                modifier = Modifier.size(40.dp),
                                data = data.chartData,
                                radius = 10.dp,
                                space = 4.dp,
                                cornerRadius = 4.dp,
                                animation = false,
                                clickAllowed = false,
                                onSliceClick = {}
                            )
                        }
                    }
                }
                Spacer(Modifier.height(10.dp))
                // Padding comes before background, so the 1 dp grey divider is inset by 20 dp on
                // each side instead of spanning the full width.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .padding(horizontal = 20.dp)
                        .background(mediumGray)
                )
                // Two equal-weight columns split the width in half, NPO yield on the left and OPS
                // yield on the right; long headings wrap using the 16 sp line height.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "доходность фонда по нпо за ${data.profitabilityYear} год".uppercase(),
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .padding(top = 14.dp),
                            style = TextStyle(
                                color = darkGray,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = montFamily,
                                lineHeight = 16.sp
                            )
                        )
                        // The percent sign is appended to npoPercents exactly as given; no
                        // rounding or formatting happens here, and the same holds for opsPercents.
                        Text(
                            text = "${data.npoPercents}%",
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .padding(top = 10.dp),
                            style = TextStyle(
                                color = darkBlue,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = montFamily
                            )
                        )
                    }
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "доходность фонда по опс за ${data.profitabilityYear} год".uppercase(),
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .padding(top = 14.dp),
                            style = TextStyle(
                                color = darkGray,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = montFamily,
                                lineHeight = 16.sp
                            )
                        )
                        Text(
                            text = "${data.opsPercents}%",
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .padding(top = 10.dp),
                            style = TextStyle(
                                color = darkBlue,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = montFamily
                            )
                        )
                    }
                }
                Spacer(Modifier.height(10.dp))
                // The section is composed only when chart data exists; AnimatedVisibility then
                // shows and hides it as isExpanded changes.
                if (data.chartData.isNotEmpty()) {
                    AnimatedVisibility(
                        visible = isExpanded.value
                    ) {
                        Column(
                            Modifier.padding(top = 12.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Box(
                                Modifier.padding(end = 20.dp),
                                Alignment.TopStart
                            ) {
                                // The large chart writes the tapped slice's index into
                                // clickedItemIndex. Its handler is remembered once, so
                                // PieChartView gets the same lambda on every recomposition, and
                                // that lambda stays valid because it captures the remembered state
                                // object.
                                PieChartView(
                                    modifier = Modifier.size(160.dp),
                                    data = data.chartData,
                                    radius = 40.dp,
                                    space = 5.dp,
                                    cornerRadius = 10.dp,
                                    animation = false,
                                    clickAllowed = true,
                                    onSliceClick = remember {
                                        { index -> clickedItemIndex.value = index }
                                    }
                                )
                            }
                            // The gap below the chart grows from 12 dp to 22 dp while an entry is
                            // selected.
                            Spacer(Modifier.height(if (clickedItemIndex.value < 0) 12.dp else 22.dp))
                            // Each chart entry gets one legend row, highlighted when its index
                            // equals clickedItemIndex; for example, after the third slice is
                            // tapped clickedItemIndex is 2, so only the third row is highlighted.
                            data.chartData.forEachIndexed { index, model ->
                                DiagramLegendView(
                                    model,
                                    index == clickedItemIndex.value,
                                    onClick = remember(index, onShowDetails, model) {
                                        {
                                            // Selects the entry for both the chart and the legend,
                                            // then reports the entry's idSharer to the caller.
                                            clickedItemIndex.value = index
                                            onShowDetails(model.idSharer)
                                        }
                                    }
                                )
                            }
                            Spacer(Modifier.height(12.dp))
                        }
                    }
                }
            }
            // The toggle exists only when there is chart data, so isExpanded can never become true
            // for an empty list.
            if (data.chartData.isNotEmpty()) {
                // The 28 dp circle is shifted down by half its size (14 dp), so it straddles the
                // card's bottom edge; clipping before clickable keeps the ripple round.
                Box(
                    modifier = Modifier
                        .size(28.dp)
                        .offset(y = 14.dp)
                        .clip(CircleShape)
                        .clickable {
                            // Every toggle also clears the selection, so the section reopens with
                            // no highlighted entry and the 12 dp gap.
                            isExpanded.value = !isExpanded.value
                            clickedItemIndex.value = -1
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // A filled white disc the size of the button sits beneath the icon.
                    Canvas(Modifier.size(28.dp)) {
                        drawCircle(color = white)
                    }
                    // The chevron is tinted red and rotated by the animated angle; it has no
                    // content description.
                    Image(
                        Icons.Filled.ChevronRight, null, Modifier.rotate(arrowAngle.value),
                        colorFilter = ColorFilter.tint(red)
                    )
                }
            }
        }
    }
}

/**
 * Renders the preview content inside AllianceTheme for the IDE preview.
 */
@Composable
@Preview
private fun AccountInfoCardViewPreview() = AllianceTheme {
    ComposableSingletonsAccountInfoCardView.lambda_1()
}

/**
 * One legend row: a colour swatch, description and amount from a PieChartModel. isActive chooses
 * the highlight background, and onClick runs on tap.
 */
@Composable
internal fun DiagramLegendView(
    model: PieChartModel,
    isActive: Boolean,
    onClick: () -> Unit
) {
    // A dedicated interaction source combined with indication = null below removes the ripple,
    // leaving the isActive background as the only visible sign of selection.
    val interactionSource = remember { MutableInteractionSource() }
    // Order matters here: the outer padding spaces the rows, clip then background rounds the
    // highlight, the 4 dp padding after background sits inside the highlight, and clickable,
    // applied last, covers only the area inside that 4 dp inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .padding(horizontal = Constants.defaultHorizontalPadding)
            .then(Modifier.clip(RoundedCornerShape(10f)))
            .background(
                if (isActive) {
                    // The highlight is mediumGray at 95% alpha; inactive rows stay transparent.
                    mediumGray.copy(alpha = 0.95f)
                } else Color.Transparent
            )
            .padding(4.dp)
            .clickable(interactionSource = interactionSource, indication = null) {
                onClick()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 20 dp swatch filled with model.color, with corners rounded by 10 px.
        Box(
            modifier = Modifier
                .size(20.dp)
                .then(Modifier.clip(RoundedCornerShape(10f)))
                .background(model.color)
        )
        Spacer(Modifier.width(10.dp))
        Text(
            text = model.description,
            style = TextStyle(
                color = darkBlue,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montFamily
            )
        )
        Spacer(Modifier.width(10.dp))
        // The amount is shown as the given text, in grey to set it apart from the description.
        Text(
            text = model.amount,
            style = TextStyle(
                color = darkGray,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montFamily
            )
        )
    }
}

/**
 * Renders the legend row preview inside AllianceTheme for the IDE preview.
 */
@Composable
@Preview
private fun DiagramLegendViewPreview() = AllianceTheme {
    ComposableSingletonsAccountInfoCardView.lambda_2()
}
