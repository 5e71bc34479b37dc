/*
 * One pie chart legend entry: colour, label and selection flag, unselected by default.
 */
package ru.elrorel.npfalliance.android.data.model.home

import androidx.compose.ui.graphics.Color

data class PieChartLegendModel(
    val color: Color,
    val description: String,
    val isSelected: Boolean = false
)
