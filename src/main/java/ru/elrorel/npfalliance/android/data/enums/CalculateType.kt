/*
 * Two calculation kinds; buttonTitle maps each to the string resource shown on its button.
 */
package ru.elrorel.npfalliance.android.data.enums

import ru.elrorel.npfalliance.android.R

enum class CalculateType {
    PENSION,
    CONTRIBUTIONS;

    val buttonTitle get() = when(this) {
        PENSION -> R.string.title_calculate_pension
        CONTRIBUTIONS -> R.string.title_calculate_pension_contributions
    }
}
