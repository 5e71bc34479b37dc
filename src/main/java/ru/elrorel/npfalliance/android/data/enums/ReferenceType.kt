/*
 * Delivery forms for a reference, each with a one-letter code, a Russian display label and a
 * description resource id.
 */
package ru.elrorel.npfalliance.android.data.enums

import ru.elrorel.npfalliance.android.R

enum class ReferenceType(val value: String) {
    PAPER("O"),
    EMAIL("E");

    val stringValue: String get() = when (this) {
        PAPER -> "На бумажном носителе"
        EMAIL -> "В электронном виде"
    }
    val descriptionId: Int get() = when (this) {
        PAPER -> R.string.title_papper_ndfl_certificate
        EMAIL -> R.string.title_email_ndfl_certificate
    }

    companion object {
        /**
         * Labels in display order, with EMAIL first; the list is built anew on each read and
         * matched back to an entry by determinateByValue.
         */
        val values get() = listOf("В электронном виде", "На бумажном носителе")
        /**
         * Unknown or null codes, like unknown labels below, default to EMAIL.
         */
        fun determinate(value: String?) : ReferenceType = when (value) {
            "O" -> PAPER
            "E" -> EMAIL
            else -> EMAIL
        }
        fun determinateByValue(value: String) : ReferenceType = when (value) {
            "На бумажном носителе" -> PAPER
            "В электронном виде" -> EMAIL
            else -> EMAIL
        }
    }
}
