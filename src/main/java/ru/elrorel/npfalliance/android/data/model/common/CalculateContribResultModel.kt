/*
 * Turns the raw integer figures of a contribution calculation into display strings. Every property
 * is a getter that is recomputed on each access, so nothing is cached. Null inputs fall back to a
 * formatted zero, a string resource, the current year or fixed text. Amounts are scaled by 0.01
 * before currency formatting.
 */
package ru.elrorel.npfalliance.android.data.model.common

import java.util.Calendar
import java.util.Date

import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.data.enums.PaymentFrequencyType
import ru.elrorel.npfalliance.android.extension.dateUsingPattern
import ru.elrorel.npfalliance.android.extension.toCurrency

data class CalculateContribResultModel(
    val contribution: ResultInfoModel, val pension: ResultPensionModel
) {
    /*Сумма взноса*/
    val sum: String get() = contribution.sum?.let {
        // A zero sum yields an explanatory message instead of an amount; otherwise 12345 becomes
        // 123.45 before toCurrency.
        if (it == 0) "Перечисление взносов не требуется, сумма на вашем счете достаточна для " +
                "назначения пенсии заданного размера"
        else (it * 0.01).toCurrency()
    } ?: 0.0.toCurrency()

    /*Периодичность уплаты*/
    val period: String get() = contribution.period?.let {
        // Non-null codes are resolved through PaymentFrequencyType.determinate.
        PaymentFrequencyType.determinate(it).stringValue
    } ?: AllianceApplication.context.getString(R.string.title_value_is_empty)

    /*Период оплаты*/
    val periodYears: String get() {
        val calendar = Calendar.getInstance().apply { time = Date() }
        // Each missing bound becomes the current year, so a null yearStart and a null yearEnd give
        // the same year twice.
        return "${contribution.yearStart ?: calendar.get(Calendar.YEAR)} - " +
                "${contribution.yearEnd ?: calendar.get(Calendar.YEAR)}"
    }

    /*Размер НПО*/
    val sizeNpo: String get() = pension.size?.let { (it * 0.01).toCurrency() } ?: 0.0.toCurrency()

    /*Дата назначения НПО*/
    val dateNpo: String get() =
        pension.appointmentDate?.dateUsingPattern("dd MMMM yyyy") ?: "Не указано"

    /*Срок выплаты*/
    val term: String get() = pension.paymentTerm?.toString() ?: "пожизненная"

    data class ResultInfoModel(
        val period: Int? = null, val sum: Int? = null, val yearStart: Int? = null,
        val yearEnd: Int? = null
    )

    data class ResultPensionModel(
        val paymentTerm: Int? = null, val size: Int? = null, val appointmentDate: Long? = null
    )
}
