/*
 * Shows one labelled field as a small column: a caption resolved from a string resource sits above
 * the field's value, both aligned to the start edge. The caller passes the value and the caption's
 * resource id together as one pair. The preview sets up the app theme but places nothing inside
 * it.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray

/**
 * The pair is read as (value text, caption resource id), so swapping its order will not compile,
 * because the second element must be an Int.
 */
@Composable
fun PersonalDataItemView(modifier: Modifier, data: Pair<String, Int>) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The caption comes from data.second through stringResource, so that Int must be a valid
        // string resource id for the lookup to succeed.
        Text(
            text = stringResource(data.second),
            style = TextStyle(
                color = darkGray,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montFamily
            ),
            textAlign = TextAlign.Start
        )

        // The value uses darkBlue at 17sp, against the caption's darkGray at 15sp.
        Text(
            text = data.first,
            style = TextStyle(
                color = darkBlue,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montFamily
            ),
            textAlign = TextAlign.Start
        )
    }
}

@Preview
@Composable
fun PersonalDataItemViewPreview() {
    // The theme block is empty, so the preview renders no item.
    AllianceTheme {

    }
}
