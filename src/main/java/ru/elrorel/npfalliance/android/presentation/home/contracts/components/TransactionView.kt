/*
 * Composable for one transaction entry: a date heading, then a row with the transaction type on
 * the left and the amount on the right, then an optional thin divider. The date, type and amount
 * arrive as ready-made strings in TransactionModel, so any formatting is done before this view.
 * The amount colour also comes from the model. A preview shows the view inside the app theme.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.model.home.TransactionModel
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray

@Composable
internal fun TransactionView(
    data: TransactionModel,
    divider: Boolean
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Equal 16dp spacers above the date, between the date and the row, and below the row give
        // the entry its vertical padding.
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = data.dateValue,
            style = TextStyle(
                color = darkGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = montFamily
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the type all the width left after the amount is measured, so a long
            // type wraps to two lines and then ends in an ellipsis instead of pushing the amount
            // off screen.
            Text(
                text = data.type,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    color = darkBlue,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = montFamily
                )
            )

            // Without a weight, the amount keeps its natural width, and its colour comes from
            // data.color, so the model decides how each sum is tinted.
            Text(
                text = data.sumValue,
                style = TextStyle(
                    color = data.color,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = montFamily
                )
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // A 1dp line in darkBlue at 15% alpha separates entries; when divider is false, the entry
        // ends at the bottom spacer.
        if (divider)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(darkBlue.copy(alpha = 0.15f))
            )
    }
}

/**
 * Rendered on a white background inside AllianceTheme, so the theme colours and fonts apply in the
 * preview.
 */
@Preview(showBackground = true)
@Composable
private fun TransactionViewPreview() {
    AllianceTheme {
        ComposableSingletonsTransactionView.lambda_1()
    }
}
