/*
 * Shows a finished pension calculation as a white card inset 18.dp from the screen edges, and
 * closes through the onClose callback. Inside the card, a scrolling area holds a display-only pie
 * chart, the total, two legend columns for the NPO and OPS sums, and a column of labelled
 * InfoItemView rows ending in a disclaimer. Below it, a close button sits outside the scroll so it
 * stays in view. isOpsAccumulatedSum decides whether the OPS balance and OPS pension rows appear,
 * and a null dateOps drops its date row. Two previews render the card and a single row.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.model.common.CalculatePensionResultModel
import ru.elrorel.npfalliance.android.presentation.components.PieChartView
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.blue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * The opt-in is required because LocalOverscrollConfiguration, used further down, is an
 * experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PensionResultView(
    data: CalculatePensionResultModel,
    isOpsAccumulatedSum: Boolean,
    onClose: () -> Unit
) {
    // Padding comes before background, so the transparent background covers only the area inside
    // the 18.dp inset. Whatever lies behind this view stays visible around the card.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(18.dp)
            .background(color = Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        // Remembered so the same interaction source survives recomposition. With indication =
        // null, tapping the card shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // Horizontal padding is applied after the white background, so the padding area is white
        // too. Because a child has a weight, the card takes the full height the Box allows. The
        // unweighted spacers and button are measured first, and the scroll area gets the
        // remainder, so the button stays pinned at the bottom.
        Column(
            modifier = Modifier
                .background(white)
                .padding(horizontal = Constants.defaultHorizontalPadding)
                // Swallows taps so they don't reach the content behind the card
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {}
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Providing null turns off the overscroll effect for the scroll container inside, so
            // reaching either end shows no glow or stretch.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // Modifier order matters here. The 20.dp top padding sits outside the scroll, so
                // that gap does not scroll away. weight gives the area a bounded height, and
                // verticalScroll then lets the content grow beyond it. Putting verticalScroll
                // before weight would leave the scroll with unbounded height.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp)
                        .weight(1f, fill = true)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The chart has a fixed 240.dp size and is centred by the wrapping Box. It
                        // is display-only: clickAllowed = false and onSliceClick is a no-op.
                        PieChartView(
                            modifier = Modifier.size(240.dp),
                            data = data.chartData,
                            space = 50.dp,
                            radius = 15.dp,
                            clickAllowed = false,
                            onSliceClick = {}
                        )
                    }

                    // Centres the heading and the total on the card's width.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Heading text comes from string resources, so it follows the device
                        // locale.
                        Text(
                            stringResource(id = R.string.title_calculation_of_pension_result),
                            style = TextStyle(
                                color = darkBlue,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = montFamily,
                            )
                        )
                        // totalSum is shown exactly as the model holds it; no formatting or units
                        // are added here.
                        Text(
                            data.totalSum,
                            style = TextStyle(
                                color = darkBlue,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = montFamily
                            )
                        )
                    }

                    // Both paddings apply before the children are measured. 32.dp comes off each
                    // side, then the two weighted columns split the remaining width equally.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp)
                            .padding(top = 24.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The left legend column pairs the red marker with the NPO sum.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The Canvas has no height of its own, so its drawing area is zero
                            // pixels tall inside 8.dp of padding above and below. The marker is
                            // drawn along the top edge of that zero-height area.
                            Canvas(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 8.dp)
                            ) {
                                // Coordinates and stroke width are in raw pixels, not dp. At a
                                // density of 2.75, the 64 px line is about 23 dp long, and the
                                // round caps add 4 px (half the stroke) beyond each end.
                                drawLine(
                                    color = red,
                                    start = Offset.Zero,
                                    end = Offset(64f, 0f),
                                    strokeWidth = 8f,
                                    cap = StrokeCap.Round
                                )
                            }
                            Text(
                                text = stringResource(id = R.string.title_calculation_of_pension_result_for_npo),
                                style = TextStyle(
                                    color = darkBlue,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = montFamily
                                )
                            )
                            // npoSum is displayed verbatim under the NPO title, in the heaviest
                            // weight used on this card.
                            Text(
                                text = data.npoSum,
                                style = TextStyle(
                                    color = darkBlue,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Black,
                                    fontFamily = montFamily
                                )
                            )
                        }

                        // The right legend column mirrors the left one but uses the blue marker
                        // and the OPS values.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Canvas(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 8.dp)
                            ) {
                                // Same pixel-based geometry as the red marker, so both markers
                                // look the same length at any density.
                                drawLine(
                                    color = blue,
                                    start = Offset.Zero,
                                    end = Offset(64f, 0f),
                                    strokeWidth = 8f,
                                    cap = StrokeCap.Round
                                )
                            }

                            Text(
                                text = stringResource(id = R.string.title_calculation_of_pension_result_for_ops),
                                style = TextStyle(
                                    color = darkGray,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = montFamily
                                )
                            )
                            // Unlike the OPS legend row in the list below, opsSum is shown
                            // whatever the value of isOpsAccumulatedSum.
                            Text(
                                text = data.opsSum,
                                style = TextStyle(
                                    color = darkBlue,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Black,
                                    fontFamily = montFamily
                                )
                            )
                        }
                    }

                    // Separates the legend from the detail list.
                    Spacer(
                        modifier = Modifier.height(20.dp)
                    )

                    // spacedBy puts 10.dp between each pair of emitted children, including the
                    // divider and the disclaimer. A row skipped by a condition emits nothing, so
                    // it leaves no extra gap.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each row pairs a string resource id with a value string taken straight
                        // from the model. The personal, employer and employer-add groups each show
                        // all, accumulated and investment figures in that order.
                        InfoItemView(
                            titleId = R.string.title_calculation_of_pension_result_personal,
                            value = data.personalContributionAll
                        )

                        InfoItemView(
                            titleId = R.string.title_calculation_of_pension_result_personal_accum,
                            value = data.personalContributionAccumulated
                        )

                        InfoItemView(
                            titleId = R.string.title_calculation_of_pension_result_personal_inves,
                            value = data.personalContributionInvest
                        )

                        InfoItemView(
                            titleId = R.string.title_calculation_of_pension_result_employer,
                            value = data.employerContributionAll
                        )

                        InfoItemView(
                            titleId = R.string.title_calculation_of_pension_result_employer_accum,
                            value = data.employerContributionAccumulated
                        )

                        InfoItemView(
                            titleId = R.string.title_calculation_of_pension_result_employer_inves,
                            value = data.employerContributionInvest
                        )

                        InfoItemView(
                            titleId = R.string.title_calculation_of_pension_result_employer_add,
                            value = data.employerAddContributionAll
                        )

                        InfoItemView(
                            titleId = R.string.title_calculation_of_pension_result_employer_add_accum,
                            value = data.employerAddContributionAccumulated
                        )

                        InfoItemView(
                            titleId = R.string.title_calculation_of_pension_result_employer_add_invest,
                            value = data.employerAddContributionInvest
                        )

                        // The NPO balance row is always shown, whatever the value of
                        // isOpsAccumulatedSum.
                        InfoItemView(
                            titleId = R.string.title_calculation_of_pension_result_sum_of_npo,
                            value = data.npoBalance
                        )

                        // The OPS balance row appears only when isOpsAccumulatedSum is true.
                        if (isOpsAccumulatedSum) {
                            InfoItemView(
                                titleId = R.string.title_calculation_of_pension_result_sum_of_ops,
                                value = data.opsBalance
                            )
                        }

                        InfoItemView(
                            titleId = R.string.title_calculation_of_pension_result_npo_pension,
                            value = data.npoSize
                        )

                        // This row reuses the same date title resource as the OPS date row below;
                        // the two are told apart only by where they sit in the list.
                        InfoItemView(
                            titleId = R.string.title_calculation_of_pension_result_date,
                            value = data.dateNpo
                        )

                        // The term title resource is also shared with the OPS block, as with the
                        // date row above.
                        InfoItemView(
                            titleId = R.string.title_calculation_of_pension_result_term,
                            value = data.paymentTermNpo
                        )

                        // The whole OPS pension block (size, optional date, term) is shown only
                        // when isOpsAccumulatedSum is true.
                        if (isOpsAccumulatedSum) {
                            InfoItemView(
                                titleId = R.string.title_calculation_of_pension_result_ops_pension,
                                value = data.opsSize
                            )
                            // dateOps is nullable. When it is null, the date row is skipped, but
                            // the OPS term row below still appears.
                            data.dateOps?.let {
                                InfoItemView(
                                    titleId = R.string.title_calculation_of_pension_result_date,
                                    value = it
                                )
                            }
                            InfoItemView(
                                titleId = R.string.title_calculation_of_pension_result_term,
                                value = data.paymentTermOps
                            )
                        }

                        // A 1.dp high Box filled with mediumGray acts as the divider between the
                        // figures and the disclaimer.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(color = mediumGray)
                        )

                        // The disclaimer is a literal string, not a string resource, so it does
                        // not change with the device locale.
                        Text(
                            "Обращаем ваше внимание, что расчет носит приблизительный характер. Фонд не несет обязательств по назначению пенсии исходя из данного расчета.",
                            style = TextStyle(
                                color = darkGray,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = montFamily
                            )
                        )
                    }
                }
            }
            // This footer sits in the card Column, outside both the overscroll provider and the
            // scroll area, so it keeps its place while the content above scrolls.
            Spacer(modifier = Modifier.height(10.dp))
            // The button title is also a literal. The click just forwards to onClose; any
            // dismissal is left to the caller.
            RedButtonView(
                modifier = Modifier.fillMaxWidth(),
                title = "Закрыть",
                onClick = { onClose() }
            )
            // Keeps a 20.dp margin between the button and the bottom edge of the card.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * The preview passes isOpsAccumulatedSum = false, so the OPS balance and OPS pension rows are
 * hidden. The chart slices come from the NPO and OPS pension sizes of the sample data.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun PensionResultViewPreview() {
    // Wraps the preview in the app theme composable used by the rest of the screens.
    AllianceTheme {
        // In both balance samples, the third value equals the sum of the first two: 10000000 +
        // 2478300 = 12478300 and 100000 + 20000 = 120000. The trailing empty lambda is onClose, so
        // pressing the button does nothing in the preview.
        PensionResultView(
            data = CalculatePensionResultModel(
                npo = CalculatePensionResultModel.NpoResultModel(
                    balanceNPO = CalculatePensionResultModel.BalanceNpoModel(
                        personal = CalculatePensionResultModel.PensionBalanceModel(10000000, 2478300, 12478300)
                    ),
                    pension = CalculatePensionResultModel.ResultInfoModel(
                        type = "URGENT", size = 1025400, appointmentDate = 1673136000, paymentTerm = 10
                    )
                ),
                ops = CalculatePensionResultModel.OpsResultModel(
                    balanceOPS = CalculatePensionResultModel.PensionBalanceModel(100000, 20000, 120000),
                    pension = CalculatePensionResultModel.ResultInfoModel(type = "LIFE", size = 120000, appointmentDate = 1674172800)
                )
            ),
            isOpsAccumulatedSum = false
        ) {

        }
    }
}

/**
 * Renders one detail row on its own, to check its layout apart from the card.
 */
@Composable
@Preview
private fun InfoItemViewPreview() {
    AllianceTheme {
        // The value "123 456" is passed as a ready-made string, just as the card passes model
        // fields, so any spacing or grouping in it is shown as written.
        InfoItemView(
            titleId = R.string.title_calculation_of_pension_result_employer_add_invest,
            value = "123 456",
        )
    }
}
