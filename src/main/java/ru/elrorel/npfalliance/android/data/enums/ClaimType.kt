/*
 * Claim statuses whose value strings equal their constant names; determinate turns a raw status
 * string into one of them.
 */
package ru.elrorel.npfalliance.android.data.enums

enum class ClaimType(val value: String) {
    WORK("WORK"),
    DONE("DONE"),
    DRAFT("DRAFT"),
    CREATED("CREATED"),
    CLOSED("CLOSED"),
    AGREEMENT_SIGNING("AGREEMENT_SIGNING"),
    SIGNED("SIGNED"),
    AGREEMENT_PROCESSING("AGREEMENT_PROCESSING"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Matches the exact, case-sensitive string, so null, "done" or any unlisted status falls
         * to UNKNOWN instead of throwing as valueOf would.
         */
        fun determinate(value: String?): ClaimType {
            return when(value) {
                "WORK" -> WORK
                "DONE" -> DONE
                "DRAFT" -> DRAFT
                "CREATED" -> CREATED
                "CLOSED" -> CLOSED
                "AGREEMENT_SIGNING" -> AGREEMENT_SIGNING
                "SIGNED" -> SIGNED
                "AGREEMENT_PROCESSING" -> AGREEMENT_PROCESSING
                else -> UNKNOWN
            }
        }
    }
}
