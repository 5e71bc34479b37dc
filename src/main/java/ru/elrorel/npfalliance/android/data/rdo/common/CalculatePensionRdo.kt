/*
 * Immutable data classes pair a sex and birthdate string with a required NPO model and a nullable
 * OPS model holding only a balance.
 */
package ru.elrorel.npfalliance.android.data.rdo.common

data class CalculatePensionRdo(

    val sex: String,
    val birthdate: String,
    val calcPensionNPO: NpoModel,
    val calcPensionOPS: OpsModel?

) {
    /**
     * Of the three contribution models, only contributionEmplAdd is non-null.
     */
    data class NpoModel(
        val balance: Long,
        val pensionAge: Int? = null,
        val contribution: ContributionModel?,
        val contributionEmpl: ContributionModel?,
        val contributionEmplAdd: ContributionModel,
        val pension: CalculateModel
    )

    data class OpsModel(
        val balance: Long
    )

    data class ContributionModel(
        val sum: Long,
        val period: Int
    )

    /**
     * paymentPeriod defaults to 12 when omitted.
     */
    data class CalculateModel(
        val type: String,
        val paymentTerm: Int?,
        val paymentPeriod: Int = 12
    )

}
