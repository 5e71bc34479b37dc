/*
 * Payment frequencies whose value is the number of payments per year, readable either from that
 * count or from a Russian label.
 */
package ru.elrorel.npfalliance.android.data.enums

import ru.elrorel.npfalliance.android.R

/**
 * value counts payments a year: 12 monthly, 4 quarterly, 1 yearly, and 0 for a single payment.
 */
enum class PaymentFrequencyType(val value: Int) {
    MONTHLY(12),
    QUARTERLY(4),
    YEARLY(1),
    ONETIME(0);

    companion object {
        /**
         * Any count not listed, e.g. 2 or -1, gives ONETIME, the same as 0.
         */
        fun determinate(value: Int): PaymentFrequencyType {
            return when(value) {
                12 -> MONTHLY
                4 -> QUARTERLY
                1 -> YEARLY
                0 -> ONETIME
                else -> ONETIME
            }
        }

        /**
         * Reverse of stringValue; unmatched text also gives ONETIME, so a label must match
         * exactly.
         */
        fun determinate(value: String): PaymentFrequencyType {
            return when(value) {
                "Ежемесячно" -> MONTHLY
                "Ежеквартально" -> QUARTERLY
                "Ежегодно" -> YEARLY
                "Единоразово" -> ONETIME
                else -> ONETIME
            }
        }
    }

    val description get() = when(this) {
        MONTHLY -> R.string.frequency_period_monthly
        QUARTERLY -> R.string.frequency_period_quarterly
        YEARLY -> R.string.frequency_period_yearly
        ONETIME -> R.string.frequency_period_onetime
    }

    /**
     * These must stay identical to the strings in determinate(String) so a value survives the
     * round trip.
     */
    val stringValue get() = when(this) {
        MONTHLY -> "Ежемесячно"
        QUARTERLY -> "Ежеквартально"
        YEARLY -> "Ежегодно"
        ONETIME -> "Единоразово"
    }
}
