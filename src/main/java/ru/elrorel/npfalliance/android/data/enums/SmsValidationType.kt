/*
 * Flows that end in SMS code confirmation. For each entry, the properties give the navigation bar
 * title id, the success message id shown afterwards and the PetitionType the flow belongs to.
 * Every when is exhaustive, so a new entry must be added to all three.
 */
package ru.elrorel.npfalliance.android.data.enums

import ru.elrorel.npfalliance.android.R

enum class SmsValidationType {
    NDFL_POST,
    NDFL_EMAIL,
    CONTRIBUTION_POST,
    CONTRIBUTION_EMAIL,
    PENSION,
    CONFIRM_PENSION,
    REQUISITES,
    PERSONAL_DATA,
    NPO_LOGGED,
    NPO_UNLOGGED,
    IPD_LOGGED,
    IPD_UNLOGGED,
    PDS_LOGGED,
    PDS_UNLOGGED;


    /**
     * Paired entries, such as the POST and EMAIL or the LOGGED and UNLOGGED variants, share one
     * title.
     */
    val navigationBarTitleId: Int get() = when (this) {
        NDFL_POST, NDFL_EMAIL -> R.string.title_ndfl_reference_navigation_bar
        CONTRIBUTION_POST, CONTRIBUTION_EMAIL -> R.string.title_petition_request_contributions_reference_nav
        PENSION, CONFIRM_PENSION -> R.string.title_petition_request_non_state_pension_navigatio
        REQUISITES -> R.string.title_petition_change_bank_requisites_navigation_b
        PERSONAL_DATA -> R.string.title_petition_change_personal_data_navigation_bar
        NPO_LOGGED, NPO_UNLOGGED -> R.string.title_new_npo_navigation_bar
        IPD_LOGGED, IPD_UNLOGGED -> R.string.title_ipd_contract_navigation_bar
        PDS_LOGGED, PDS_UNLOGGED -> R.string.title_new_pds_navigation_bar
    }
    /**
     * Here the pairs split: the LOGGED and UNLOGGED variants, and PENSION versus CONFIRM_PENSION,
     * get separate messages, while all four reference entries share one.
     */
    val successMessageId: Int get() = when (this) {
        NDFL_POST, NDFL_EMAIL, CONTRIBUTION_POST, CONTRIBUTION_EMAIL -> R.string.alert_reference_operation_complete_message
        PENSION -> R.string.default_success_non_state_pension_service_message
        CONFIRM_PENSION -> R.string.success_non_state_pension_message
        REQUISITES -> R.string.default_success_change_requisites_service_message
        PERSONAL_DATA -> R.string.alert_reference_operation_change_personal_data_complete_message
        NPO_LOGGED -> R.string.alert_new_npo_logged_complete_message
        NPO_UNLOGGED -> R.string.alert_new_npo_unlogged_complete_message
        IPD_LOGGED -> R.string.alert_new_ipd_logged_complete_message
        IPD_UNLOGGED -> R.string.alert_new_ipd_complete_message
        PDS_LOGGED -> R.string.alert_new_pds_logged_complete_message
        PDS_UNLOGGED -> R.string.alert_new_pds_complete_message
    }
    /**
     * PENSION and CONFIRM_PENSION give PetitionType.UNKNOWN. No entry yields CLAIM, PENSION,
     * NEW_OPS or COMMUNICATION_TYPE, so those petition types have no SMS flow here.
     */
    val petitionType: PetitionType get() = when (this) {
        NDFL_POST, NDFL_EMAIL -> PetitionType.NDFL
        CONTRIBUTION_POST, CONTRIBUTION_EMAIL -> PetitionType.CONTRIBUTIONS
        PENSION, CONFIRM_PENSION -> PetitionType.UNKNOWN
        REQUISITES -> PetitionType.CHANGE_BANK_REQUISITES
        PERSONAL_DATA -> PetitionType.CHANGE_PERSONAL_DATA
        NPO_LOGGED, NPO_UNLOGGED -> PetitionType.NEW_NPO
        IPD_LOGGED, IPD_UNLOGGED -> PetitionType.NEW_IPD
        PDS_LOGGED, PDS_UNLOGGED -> PetitionType.NEW_PDS
    }
}
