/*
 * Sex with a one-letter code, two string resource ids and a pension age per entry: 60 for MALE and
 * 55 for FEMALE.
 */
package ru.elrorel.npfalliance.android.data.enums

import ru.elrorel.npfalliance.android.R

enum class SexType(val value: String) {
    MALE("M"),
    FEMALE("F");

    val description: Int get() = when (this) {
        MALE -> R.string.title_sex_male
        FEMALE -> R.string.title_sex_female
    }

    val nameId: Int get() = when (this) {
        MALE -> R.string.name_sex_male
        FEMALE -> R.string.name_sex_female
    }

    val pensionAge: Int get() = when (this) {
        MALE -> 60
        FEMALE -> 55
    }

    companion object {
        /**
         * Null or any code other than "F" yields MALE.
         */
        fun determinate(value: String?) = when (value) {
            "M" -> MALE
            "F" -> FEMALE
            else -> MALE
        }
    }
}
