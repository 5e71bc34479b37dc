/*
 * Service categories whose value equals the entry name; determinate parses such a string and
 * returns REFERENCE for null or any unrecognised value.
 */
package ru.elrorel.npfalliance.android.data.enums

enum class ServiceType(val value: String) {
    REFERENCE("REFERENCE"),
    REQUEST("REQUEST"),
    CHANGE_SMS_INFO("CHANGE_SMS_INFO"),
    CHANGE_PERSONAL_DATA("CHANGE_PERSONAL_DATA"),
    SIGN_NON_STATE_PENSION("SIGN_NON_STATE_PENSION");

    companion object {
        /**
         * The branch order differs from the declaration order, but each literal matches exactly
         * one entry.
         */
        fun determinate(value: String?): ServiceType = when(value) {
            "REFERENCE" -> REFERENCE
            "REQUEST" -> REQUEST
            "CHANGE_PERSONAL_DATA" -> CHANGE_PERSONAL_DATA
            "CHANGE_SMS_INFO" -> CHANGE_SMS_INFO
            "SIGN_NON_STATE_PENSION" -> SIGN_NON_STATE_PENSION
            else -> REFERENCE
        }
    }
}
