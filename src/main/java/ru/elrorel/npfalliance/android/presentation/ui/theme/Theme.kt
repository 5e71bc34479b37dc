package ru.elrorel.npfalliance.android.presentation.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import ru.elrorel.npfalliance.android.common.montFamily

private val AllianceColors = lightColors(
    primary = violet,
    primaryVariant = darkBlue,
    secondary = red,
    secondaryVariant = cherry,
    background = white,
    surface = white,
    error = red,
    onPrimary = white,
    onSecondary = white,
    onBackground = darkBlue,
    onSurface = darkBlue,
    onError = white
)

private val AllianceTypography = Typography(defaultFontFamily = montFamily)

/**
 * The app's Material theme: light colours only (the app turns the night mode off) and the Mont
 * font for every text style.
 */
@Composable
fun AllianceTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = AllianceColors,
        typography = AllianceTypography,
        content = content
    )
}
