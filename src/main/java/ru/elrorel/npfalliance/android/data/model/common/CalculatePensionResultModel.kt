/*
 * Turns a pension calculation result into display values: pie-chart slices, formatted ruble
 * amounts, appointment dates and payment-term text. The npo part is required and the ops part is
 * optional. Every getter recomputes its value on each access from the immutable nested models, so
 * they share no cached state. Amounts are whole kopecks, and every money getter multiplies by 0.01
 * before toCurrency. A missing part or null amount counts as zero.
 */
package ru.elrorel.npfalliance.android.data.model.common

import ru.elrorel.npfalliance.android.data.enums.PensionPeriodType
import ru.elrorel.npfalliance.android.data.model.home.PieChartModel
import ru.elrorel.npfalliance.android.extension.shortDate
import ru.elrorel.npfalliance.android.extension.toCurrency
import ru.elrorel.npfalliance.android.presentation.ui.theme.blue
import ru.elrorel.npfalliance.android.presentation.ui.theme.red

data class CalculatePensionResultModel(
    val npo: NpoResultModel,
    val ops: OpsResultModel? = null,
) {

    /**
     * Builds the pie slices. A red slice for the npo pension is always present, and a blue one is
     * added only when ops and its size exist.
     */
    val chartData: List<PieChartModel>
        get() {
            // A zero or null npo size becomes weight 1, so the red slice is never empty. A null
            // size fails the == 0L check and falls through to the elvis default.
            val list = mutableListOf(
                PieChartModel(
                    red,
                    if (npo.pension.size == 0L) 1L else npo.pension.size ?: 1L,
                    "",
                    "",
                    0L,
                    false
                )
            )
            // The ops size is used as is, so an ops size of zero still adds a blue slice with
            // weight 0.
            ops?.pension?.size?.let { list.add(PieChartModel(blue, it, "", "", 0L, false)) }
            return list
        }

    val totalSum: String
        get() {
            val opsSize = ops?.pension?.size ?: 0L
            // The kopeck sum is scaled to rubles, so 150000 + 50000 kopecks gives 2000.0 before
            // formatting.
            return (((npo.pension.size ?: 0L) + opsSize) * 0.01).toCurrency()
        }

    val npoSum: String
        get() = ((npo.pension.size ?: 0L) * 0.01).toCurrency()

    val opsSum: String
        get() = ((ops?.pension?.size ?: 0L) * 0.01).toCurrency()

    val personalContributionAll: String
        get() = ((npo.balanceNPO.personal?.all ?: 0L) * 0.01).toCurrency()

    val personalContributionAccumulated: String
        get() = ((npo.balanceNPO.personal?.contribution ?: 0L) * 0.01).toCurrency()

    val personalContributionInvest: String
        get() = ((npo.balanceNPO.personal?.invest ?: 0L) * 0.01).toCurrency()

    val employerContributionAll: String
        get() = ((npo.balanceNPO.employer?.all ?: 0L) * 0.01).toCurrency()

    val employerContributionAccumulated: String
        get() = ((npo.balanceNPO.employer?.contribution ?: 0L) * 0.01).toCurrency()

    val employerContributionInvest: String
        get() = ((npo.balanceNPO.employer?.invest ?: 0L) * 0.01).toCurrency()

    val employerAddContributionAll: String
        get() = ((npo.balanceNPO.employerAdd?.all ?: 0L) * 0.01).toCurrency()

    val employerAddContributionAccumulated: String
        get() = ((npo.balanceNPO.employerAdd?.contribution ?: 0L) * 0.01).toCurrency()

    val employerAddContributionInvest: String
        get() = ((npo.balanceNPO.employerAdd?.invest ?: 0L) * 0.01).toCurrency()

    /**
     * Adds the all totals of the three contributor groups, with each absent group counting as 0.
     */
    val npoBalance: String
        get() = (((npo.balanceNPO.personal?.all ?: 0L) +
                (npo.balanceNPO.employer?.all ?: 0L) +
                (npo.balanceNPO.employerAdd?.all ?: 0L)) * 0.01).toCurrency()

    val opsBalance: String
        get() = ((ops?.balanceOPS?.all ?: 0L) * 0.01).toCurrency()

    val npoSize: String
        get() = ((npo.pension.size ?: 0L) * 0.01).toCurrency()

    val opsSize: String
        get() = ((ops?.pension?.size ?: 0L) * 0.01).toCurrency()

    /**
     * appointmentDate holds epoch milliseconds, which shortDate turns into display text.
     */
    val dateNpo: String
        get() = npo.pension.appointmentDate.shortDate()

    /**
     * Null when there is no ops part.
     */
    val dateOps: String?
        get() = ops?.pension?.appointmentDate?.shortDate()

    /**
     * A life pension shows a fixed word instead of a term. Otherwise a null term gives an empty
     * string.
     */
    val paymentTermNpo: String
        get() = if (PensionPeriodType.determinate(npo.pension.type) == PensionPeriodType.LIFE) "пожизненная"
        else npo.pension.paymentTerm?.let { numericString(it) } ?: ""

    /**
     * Without ops, an empty type string is passed to determinate, so the result depends on how
     * that maps it.
     */
    val paymentTermOps: String
        get() = if (PensionPeriodType.determinate(ops?.pension?.type ?: "") == PensionPeriodType.LIFE) "пожизненная"
        else ops?.pension?.paymentTerm?.let { numericString(it) } ?: ""

    // Russian plural form of "year" for the given number
    private fun numericString(value: Int): String {
        // Picks the Russian plural from the last digit, with 11–14 as exceptions checked through
        // value % 100. For example, 21 gives "21 год", 11 gives "11 лет", 23 gives "23 года", 13
        // gives "13 лет" and 5 gives "5 лет".
        val lastDigit = value % 10
        val result = if (lastDigit == 1 && value % 100 != 11)
            String.format("%d год", value)
        else if ((2..4).contains(lastDigit) && !(12..14).contains(value % 100))
            String.format("%d года", value)
        else String.format("%d лет", value)

        return result
    }

    /**
     * Npo data is always present, but each of its three balance groups may be null.
     */
    data class NpoResultModel(
        val balanceNPO: BalanceNpoModel,
        val pension: ResultInfoModel
    )

    data class BalanceNpoModel(
        val personal: PensionBalanceModel? = null,
        val employer: PensionBalanceModel? = null,
        val employerAdd: PensionBalanceModel? = null
    )

    data class OpsResultModel(
        val balanceOPS: PensionBalanceModel,
        val pension: ResultInfoModel
    )

    /**
     * Holds the amounts of one balance group. The getters read all, contribution and invest
     * separately and never derive all from the other two.
     */
    data class PensionBalanceModel(
        val contribution: Long,
        val invest: Long,
        val all: Long
    )

    data class ResultInfoModel(
        /** Тип расчёта **/
        val type: String,
        /** Размер негосударственной пенсии, коп **/
        val size: Long? = null,
        /** Месяц назначения в мс c начала эпохи **/
        val appointmentDate: Long,
        /** Предпочитаемый срок выплаты, лет **/
        val paymentTerm: Int? = null
    )
}
