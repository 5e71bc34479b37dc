/*
 * Top-level Compose colour constants in 0xAARRGGBB form, each fully opaque with an alpha of FF.
 * They are imported by name: the theme builds its light palette from them, and components use them
 * directly. The diagram values are listed in the order of Constants.diagramColors.
 */
package ru.elrorel.npfalliance.android.presentation.ui.theme

import androidx.compose.ui.graphics.Color

// Brand
val violet = Color(0xFF5A2D82)
val darkBlue = Color(0xFF1F2A5C)
val blue = Color(0xFF2D6CDF)
val red = Color(0xFFD32F2F)
val darkRed = Color(0xFFB71C1C)
val cherry = Color(0xFFA6192E)
val Green = Color(0xFF2E7D32)
val lightGreen = Color(0xFF7CB342)

// Neutrals
val white = Color(0xFFFFFFFF)
val black = Color(0xFF000000)
val lightGray = Color(0xFFF2F3F5)
val mediumGray = Color(0xFFDADDE3)
val darkGray = Color(0xFF6B7280)
val textGray = Color(0xFF8A8F99)
val offerText = Color(0xFF2E3A59)
val commentsBackground = Color(0xFFF5F6FA)

// Diagram segments, in the order of Constants.diagramColors
val diagramBlue = Color(0xFF3F6FD8)
val diagramRed = Color(0xFFE5484D)
val diagramYellow = Color(0xFFF5B82E)
val diagramPurple = Color(0xFF8E4EC6)
val diagramPink = Color(0xFFE93D82)
val diagramLightYellow = Color(0xFFFFE08A)
val diagramIndigo = Color(0xFF3E63DD)
val diagramGreen = Color(0xFF30A46C)
val diagramTeal = Color(0xFF12A594)
