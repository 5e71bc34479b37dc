/*
 * Shows the result of a contribution calculation as a white card of labelled rows, followed by a
 * divider, a disclaimer and a close button. ContributionResultView reads the fields of
 * CalculateContribResultModel and passes each one, with a string resource id, to InfoItemView,
 * which stacks a title above its value. The outer box consumes taps so they never reach what lies
 * beneath. Dismissal is left to the caller through onClose. The two previews only open
 * AllianceTheme with empty content.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.enums.PaymentFrequencyType
import ru.elrorel.npfalliance.android.data.model.common.CalculateContribResultModel
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.white
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

@Composable
fun ContributionResultView(data: CalculateContribResultModel, onClose: () -> Unit) {

    // remember keeps one interaction source across recompositions, and with indication set to null
    // a tap on the padded area shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The 18.dp padding sits outside the clickable, so the transparent margin around the card does
    // not take taps.
    Box(modifier = Modifier
        .padding(18.dp)
        .background(Color.Transparent)
        .clickable(
            interactionSource = interactionSource,
            indication = null
        ) {
            // swallows clicks so they don't reach the content underneath
        },
        contentAlignment = Alignment.TopStart
    ) {

        // spacedBy(8.dp) adds a gap between every child, including the spacers and the divider, so
        // the real gaps are larger than the spacer heights alone.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(white)
                .padding(
                    horizontal = Constants.defaultHorizontalPadding,
                    vertical = 0.dp
                ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // With the 8.dp arrangement gap, the first row starts 18.dp below the top of the card.
            Spacer(modifier = Modifier.height(10.dp))

            InfoItemView(
                R.string.title_calculation_of_contribution_result_sum, data.sum
            )

            // Kotlin's lowercase() without a locale uses Locale.ROOT, so the result does not
            // change with the device language.
            InfoItemView(
                R.string.title_calculation_of_contribution_result_period,
                data.period.lowercase()
            )

            InfoItemView(
                R.string.title_calculation_of_contribution_result_period_ye,
                data.periodYears
            )

            InfoItemView(
                R.string.title_calculation_of_contribution_result_size_npo,
                data.sizeNpo
            )

            InfoItemView(
                R.string.title_calculation_of_contribution_result_date_npo,
                data.dateNpo
            )

            InfoItemView(R.string.title_calculation_of_contribution_result_term, data.term)

            // This row always shows the description of PaymentFrequencyType.MONTHLY rather than
            // any field of data.
            InfoItemView(
                R.string.title_calculation_of_contribution_result_freq_default,
                stringResource(id = PaymentFrequencyType.MONTHLY.description).lowercase()
            )

            // The 1.dp full-width box acts as a divider between the result rows and the
            // disclaimer.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(mediumGray)
            )

            Text(
                text = "Обращаем ваше внимание, что расчет носит приблизительный характер. Фонд не несет обязательств по назначению пенсии исходя из данного расчета.",
                style = TextStyle(
                    color = darkGray,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montFamily
                )
            )

            // The button only forwards to onClose, so hiding the card depends on the caller.
            RedButtonView(
                modifier = Modifier.fillMaxWidth(),
                title = "Закрыть",
                onClick = { onClose() }
            )
            // With the arrangement gap, this leaves 24.dp below the button.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Draws one label-and-value pair: a semi-bold title from a string resource above a bold value.
 * titleId must name an existing string resource, or stringResource throws
 * Resources.NotFoundException. In both Text calls the explicit 15.sp fontSize takes precedence
 * over the 12.sp in the style, so both lines render at 15.sp.
 */
@Composable
internal fun InfoItemView(
    titleId: Int,
    value: String
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(titleId),
            fontSize = 15.sp,
            style = TextStyle(
                color = darkBlue,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montFamily
            )
        )
        Text(
            text = value,
            fontSize = 15.sp,
            style = TextStyle(
                color = darkBlue,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = montFamily
            )
        )
    }
}

@Preview(showSystemUi = false, showBackground = true)
@Composable
private fun ContributionResultViewPreview() {
    AllianceTheme { }
}

@Preview(showSystemUi = false, showBackground = true)
@Composable
private fun InfoItemViewPreview() {
    AllianceTheme { }
}
