/*
 * Kinds of pension offer open to a client, parsed from a code and mapped to an invitation text and
 * a header. Two checks decide whether personal and corporate programs are available, and headerId
 * is built from them.
 */
package ru.elrorel.npfalliance.android.data.enums

import ru.elrorel.npfalliance.android.R

enum class NpoType(val value: String) {
    UNDEFINED("UNDEFINED"),
    CONCLUDED("CONCLUDED"),
    NPO2("NPO2"),
    NPO3("NPO3"),
    NPO3T("NPO3T"),
    NPO3V("NPO3V"),
    NPO3VT("NPO3VT"),
    CONCLUDED_NPO2("CONCLUDED_NPO2");

    companion object {
        /**
         * Unknown codes become UNDEFINED, which is neither personal nor corporate.
         */
        fun determinate(value: String): NpoType {
            return when(value) {
                "UNDEFINED" -> UNDEFINED
                "CONCLUDED" -> CONCLUDED
                "NPO2" -> NPO2
                "NPO3" -> NPO3
                "NPO3T" -> NPO3T
                "NPO3V" -> NPO3V
                "NPO3VT" -> NPO3VT
                "CONCLUDED_NPO2" -> CONCLUDED_NPO2
                else -> UNDEFINED
            }
        }
    }

    /**
     * Variants with the same program pair share one invitation text: NPO3 with NPO3T, and NPO3V
     * with NPO3VT.
     */
    val invateValue: Int get() {
        return when(this) {
            UNDEFINED -> R.string.title_new_npo_contract_undefined_type_invite
            CONCLUDED -> R.string.title_new_npo_contract_concluded_type_invite
            NPO2 -> R.string.title_new_npo_contract_npo2_type_invite
            NPO3,
            NPO3T -> R.string.title_new_npo_contract_npo3_and_npo3t_type_invite
            NPO3V,
            NPO3VT -> R.string.title_new_npo_contract_npo3v_and_npo3vt_type_invit
            CONCLUDED_NPO2 -> R.string.title_new_npo_contract_concludednpo2value_type_inv
        }
    }

    fun isPersonalAvailable() = this == NPO2 || this == NPO3V || this == NPO3VT

    /**
     * NPO3V and NPO3VT are in both sets; NPO2 is only personal; NPO3 and NPO3T are only corporate.
     */
    fun isCorporateAvailable() = this == NPO3 || this == NPO3V || this == NPO3VT || this == NPO3T

    /**
     * If both checks are true the combined header is picked, and corporate alone gives the
     * corporate header. Everything else gets the personal header, including UNDEFINED, CONCLUDED
     * and CONCLUDED_NPO2, which match neither check. E.g. NPO3T gives the corporate header and
     * NPO3VT the combined one.
     */
    val headerId: Int get() {
        return if (isPersonalAvailable() && isCorporateAvailable()) R.string.npo_corporate_and_personal_header
        else if (isCorporateAvailable()) R.string.npo_corporate_header else R.string.npo_personal_header
    }
}
