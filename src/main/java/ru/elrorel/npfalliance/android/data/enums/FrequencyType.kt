/*
 * Two contribution frequencies that can be read either from a code or from the Russian label shown
 * in a picker.
 */
package ru.elrorel.npfalliance.android.data.enums

import ru.elrorel.npfalliance.android.R

enum class FrequencyType(val value: String) {
    MONTHLY("MONTHLY"),
    QUARTERLY("QUARTERLY");

    companion object {
        fun determinate(value: String?): FrequencyType {
            return if (value == "MONTHLY") MONTHLY
            else if (value == "QUARTERLY") QUARTERLY else MONTHLY
        }

        /**
         * Parses the picker labels listed by getPickerData; any other text, including null, gives
         * MONTHLY.
         */
        fun determinateByValue(value: String?): FrequencyType {
            return if (value == "Ежемесячно") MONTHLY
            else if (value == "Ежеквартально") QUARTERLY else MONTHLY
        }

        /**
         * This order is the order of choices offered, and these labels must stay identical to
         * those checked in determinateByValue.
         */
        fun getPickerData() = listOf("Ежемесячно", "Ежеквартально")
    }

    val description get() = when(this) {
        MONTHLY -> R.string.title_monthly
        QUARTERLY -> R.string.title_quarterly
    }
}
