/*
 * Builds one Compose FontFamily from seven bundled Mont resources, one per weight. Text using
 * montFamily with a given FontWeight gets the matching file, and mont_heavy serves ExtraBold.
 */
package ru.elrorel.npfalliance.android.common

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import ru.elrorel.npfalliance.android.R

val montFamily = FontFamily(
    Font(R.font.mont_thin, FontWeight.Thin),
    Font(R.font.mont_light, FontWeight.Light),
    Font(R.font.mont_regular, FontWeight.Normal),
    Font(R.font.mont_semibold, FontWeight.SemiBold),
    Font(R.font.mont_bold, FontWeight.Bold),
    Font(R.font.mont_heavy, FontWeight.ExtraBold),
    Font(R.font.mont_black, FontWeight.Black)
)
