/*
 * Period types keyed by a string code; determinate maps a code back to its entry and falls back to
 * URGENT for any unknown code.
 */
package ru.elrorel.npfalliance.android.data.enums

enum class PensionPeriodType(val value: String) {
    URGENT("URGENT"),
    LIFE("LIFE");

    companion object {
        fun determinate(value: String) : PensionPeriodType = when (value) {
            "URGENT" -> URGENT
            "LIFE" -> LIFE
            else -> URGENT
        }
    }
}
