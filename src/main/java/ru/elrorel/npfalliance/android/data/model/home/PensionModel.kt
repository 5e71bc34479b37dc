/*
 * Pension payment record with an optional nested bank requisites record, which is null by default.
 */
package ru.elrorel.npfalliance.android.data.model.home

data class PensionModel(
    val annuity: String,
    val payStartDate: Long,
    val payEndDate: Long,
    val value: Long,
    val periodicity: String,
    val requisites: RequisitesModel? = null,
) {
    data class RequisitesModel(
        val bankName: String,
        val BIC: String,
        val account: String,
    )
}
