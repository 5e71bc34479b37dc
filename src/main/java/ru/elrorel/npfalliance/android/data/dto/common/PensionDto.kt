/*
 * Carries raw pension payout data with nested bank requisites; every field defaults to null, so
 * absent keys stay null.
 */
package ru.elrorel.npfalliance.android.data.dto.common

data class PensionDto(
    val annuity: String? = null,
    val payStartDate: String? = null,
    val payEndDate: String? = null,
    val value: Long? = null,
    val periodicity: String? = null,
    val requisites: RequisitesDto? = null
) {
    data class RequisitesDto(
        val bankName: String? = null,
        val BIC: String? = null,
        val account: String? = null
    )
}
