/*
 * Lays out one notification row. The date and title column takes the width left over, and the
 * unread dot, when present, is pinned to the right end. Only isNew changes the look: it switches
 * the title weight and adds the dot.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red

/**
 * One notification card row: the date above the title. An unread notification has a bold title and
 * a red dot at the end. Shape, background and taps come with the caller's modifier.
 */
@Composable
fun NotificationItemView(
    modifier: Modifier,
    notificationDate: String,
    title: String,
    isNew: Boolean
) {
    // The padding is chained after the caller's modifier, so a background or click area the caller
    // sets also covers these 16 dp.
    Row(
        modifier = modifier.padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight gives the column all width not taken by the dot, so a long title wraps
        // instead of pushing the dot off the row.
        Column(modifier = Modifier.weight(1f)) {
            // The date shows exactly as passed in; no formatting happens here.
            Text(
                text = notificationDate,
                style = TextStyle(color = darkGray, fontSize = 12.sp, fontFamily = montFamily)
            )
            // Keeps a fixed 4 dp gap between the date and the title.
            Spacer(modifier = Modifier.height(4.dp))
            // Only the font weight depends on isNew; the colour and size stay the same.
            Text(
                text = title,
                style = TextStyle(
                    color = darkBlue,
                    fontSize = 15.sp,
                    fontWeight = if (isNew) FontWeight.Bold else FontWeight.Normal,
                    fontFamily = montFamily
                )
            )
        }
        // A read notification adds no spacer at all, so its column runs to the row's end.
        if (isNew) {
            // The start padding comes before size, so the gap lies outside the dot, and the
            // background is drawn on the 8 dp square as a circle.
            Spacer(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(8.dp)
                    .background(red, CircleShape)
            )
        }
    }
}
