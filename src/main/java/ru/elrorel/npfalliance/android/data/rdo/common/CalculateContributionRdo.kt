/*
 * Immutable data classes hold a sex and birthdate string over one set of contribution values,
 * which split into a pension part and a contribution term part.
 */
package ru.elrorel.npfalliance.android.data.rdo.common

data class CalculateContributionRdo(
    val sex: String,
    val birthdate: String,
    val calcContribution: ContributionValuesModel
) {

    /**
     * Only pensionAge and balance are nullable here.
     */
    data class ContributionValuesModel(
        val pensionAge: Int?,
        val balance: Long?,
        val pension: ContributionPensionModel,
        val contribution: ContributionTermModel
    )

    data class ContributionPensionModel(
        val type: String,
        val size: Long,
        val paymentPeriod: Int,
        val paymentTerm: Int?
    )

    data class ContributionTermModel(
        val period: Int,
        val yearStart: Int,
        val term: Int?
    )

}
