/*
 * One pie chart slice: colour, numeric value, label, formatted amount and sharer id, untapped by
 * default.
 */
package ru.elrorel.npfalliance.android.data.model.home

import androidx.compose.ui.graphics.Color

data class PieChartModel(
    val color: Color,
    val value: Long,
    val description: String,
    val amount: String,
    val idSharer: Long,
    val isTapped: Boolean = false
)
