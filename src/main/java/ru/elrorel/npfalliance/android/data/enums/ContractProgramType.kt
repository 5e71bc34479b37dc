/*
 * Contract programs keyed by one-letter codes; determinate maps "P", "C" and "B", and treats null
 * or any other code as PERSONAL.
 */
package ru.elrorel.npfalliance.android.data.enums

enum class ContractProgramType(val value: String) {
    PERSONAL("P"),
    CORPORATE("C"),
    THIRD_PARTY("B");

    companion object {
        fun determinate(value: String?): ContractProgramType {
            return when(value) {
                "P" -> PERSONAL
                "C" -> CORPORATE
                "B" -> THIRD_PARTY
                else -> PERSONAL
            }
        }
    }
}
