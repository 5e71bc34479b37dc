/*
 * Petition kinds, each carrying the string code exchanged as value, plus string resource ids for a
 * screen title and a button label. determinate turns a code back into an entry, and anything
 * unmatched, including null, becomes UNKNOWN, so callers always get a non-null type.
 */
package ru.elrorel.npfalliance.android.data.enums

import ru.elrorel.npfalliance.android.R

enum class PetitionType(val value: String) {
    CLAIM("CLAIM"),
    NDFL("PET_2NDFL"),
    CONTRIBUTIONS("PET_CTC"),
    CHANGE_BANK_REQUISITES("PET_CBR"),
    CHANGE_PERSONAL_DATA("FORM"),
    PENSION("PET_N"),
    NEW_IPD("IPD"),
    NEW_NPO("NPO"),
    NEW_OPS("OPS"),
    NEW_PDS("PDS"),
    COMMUNICATION_TYPE("COMMUNICATION_TYPE"),
    UNKNOWN("UNKNOWN");

    /**
     * Resource id used as the title; NEW_IPD, NEW_NPO and NEW_OPS all share the IPD title.
     */
    val description: Int get() = when (this) {
        CLAIM -> R.string.title_petition_request_claim_reference
        NDFL -> R.string.title_petition_request_ndfl_reference_navigation_b
        CONTRIBUTIONS -> R.string.title_petition_request_contributions_reference_nav
        CHANGE_BANK_REQUISITES -> R.string.title_petition_change_bank_requisites_navigation_b
        CHANGE_PERSONAL_DATA -> R.string.title_petition_change_personal_data_navigation_bar
        PENSION -> R.string.title_petition_request_non_state_pension_navigatio
        NEW_IPD, NEW_NPO, NEW_OPS -> R.string.title_new_ipd_navigation_bar
        NEW_PDS -> R.string.title_new_pds_navigation_bar
        COMMUNICATION_TYPE -> R.string.title_change_connection_method_navigation_bar
        UNKNOWN -> R.string.title_petition_unknown
    }
    /**
     * Same ids as description except for NDFL and CONTRIBUTIONS, which use shorter button strings.
     * Both when blocks are exhaustive over the enum, so a new entry must be added to each.
     */
    val buttonTitle: Int get() = when (this) {
        CLAIM -> R.string.title_petition_request_claim_reference
        NDFL -> R.string.title_petition_request_ndfl
        CONTRIBUTIONS -> R.string.title_petition_request_contributions
        CHANGE_BANK_REQUISITES -> R.string.title_petition_change_bank_requisites_navigation_b
        CHANGE_PERSONAL_DATA -> R.string.title_petition_change_personal_data_navigation_bar
        PENSION -> R.string.title_petition_request_non_state_pension_navigatio
        NEW_IPD, NEW_NPO, NEW_OPS -> R.string.title_new_ipd_navigation_bar
        NEW_PDS -> R.string.title_new_pds_navigation_bar
        COMMUNICATION_TYPE -> R.string.title_change_connection_method_navigation_bar
        UNKNOWN -> R.string.title_petition_unknown
    }

    companion object {
        /**
         * Matches on the same literals as the constructor codes, for example "PET_CBR" gives
         * CHANGE_BANK_REQUISITES; a new entry needs its code added here too, or it parses as
         * UNKNOWN.
         */
        fun determinate(value: String?) : PetitionType = when (value) {
            "PET_2NDFL" -> NDFL
            "PET_CTC" -> CONTRIBUTIONS
            "PET_CBR" -> CHANGE_BANK_REQUISITES
            "FORM" -> CHANGE_PERSONAL_DATA
            "CLAIM" -> CLAIM
            "PET_N" -> PENSION
            "OPS" -> NEW_OPS
            "NPO" -> NEW_NPO
            "IPD" -> NEW_IPD
            "PDS" -> NEW_PDS
            "COMMUNICATION_TYPE" -> COMMUNICATION_TYPE
            else -> UNKNOWN
        }
    }
}
