/*
 * Shows a full-screen confirmation that a claim was sent: a red check icon, a bold heading, a
 * centered note that claims are reviewed within three working days, and a "Продолжить" button
 * whose press is handed to the caller's onClick, the only way out of the screen.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * The caller decides what happens after the user continues; the screen keeps no state of its own
 * apart from the remembered interaction source.
 */
@Composable
fun NewClaimCompleteScreen(onClick: () -> Unit) {
    // Order matters: fillMaxSize comes first, so the tap-absorbing clickable and the white
    // background span the whole screen, while padding comes last and only insets the children.
    Column(
        modifier = Modifier
            .fillMaxSize()
            // Swallows clicks so they don't reach the content underneath
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {}
            .background(color = white)
            .padding(horizontal = Constants.defaultHorizontalPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services treat the icon as decorative and
        // the heading carries the meaning.
        Image(
            modifier = Modifier.size(64.dp),
            imageVector = Icons.Filled.CheckCircle,
            contentDescription = null,
            colorFilter = ColorFilter.tint(red),
        )

        Text(
            modifier = Modifier.padding(top = 25.dp),
            text = "Обращение отправлено",
            style = TextStyle(
                color = darkBlue,
                fontSize = 18.sp,
                fontWeight = FontWeight.Black,
                fontFamily = montFamily
            )
        )
        // TextAlign.Center keeps wrapped lines of this longer sentence centered; the Column's
        // horizontal alignment only centers the block as a whole.
        Text(
            modifier = Modifier.padding(top = 30.dp),
            text = "Срок рассмотрения обращений в данном разделе — 3 рабочих дня",
            style = TextStyle(
                color = darkBlue,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montFamily
            ),
            textAlign = TextAlign.Center
        )

        // fillMaxWidth stretches the button to the Column width minus the horizontal padding; each
        // press calls the caller's onClick.
        RedButtonView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 50.dp),
            title = "Продолжить",
            onClick = { onClick() }
        )
    }
}

/**
 * The preview passes an empty lambda, so pressing the button there does nothing.
 */
@Preview
@Composable
private fun NewClaimCompleteScreenPreview() {
    AllianceTheme {
        NewClaimCompleteScreen { }
    }
}
