/*
 * Renders a full-width white Material button framed by a thin dark-red rounded border, with a
 * dark-red label from string resources.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkRed
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * titleId must be a valid string resource id, because stringResource resolves it during
 * composition.
 */
@Composable
fun BorderButtonView(
    @StringRes titleId: Int,
    onClick: () -> Unit
) {
    // Modifier order matters: the border is drawn at the outer bounds, then the 1.dp padding
    // insets the button surface inside that line. The Int passed to the button's
    // RoundedCornerShape is a percent of size, not dp.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(Constants.DEFAULT_BUTTON_HEIGHT)
            .border(1.dp, darkRed, RoundedCornerShape(8.dp))
            .padding(1.dp),
        shape = RoundedCornerShape(16),
        colors = ButtonDefaults.buttonColors(backgroundColor = white)
    ) {
        Text(
            text = stringResource(id = titleId),
            color = darkRed,
            style = MaterialTheme.typography.button
        )
    }
}

@Preview
@Composable
private fun BorderButtonViewPreview() {
    // AllianceTheme supplies the MaterialTheme typography the label reads.
    AllianceTheme {
        BorderButtonView(titleId = R.string.sign_up) {}
    }
}
