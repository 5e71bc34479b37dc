/*
 * Holds one contract's details and derives display data from them: year lists, term options, the
 * invested share of the account total, requisite label/value pairs, a Gson JSON dump and a
 * schema-group check. Every derived value is recomputed on each access from the constructor fields
 * and, for years, from the current clock.
 */
package ru.elrorel.npfalliance.android.data.model.home

import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.extension.shortDate

data class ContractDetailsModel(

        val idSharer: Long,

        val contractNumber: String,

        val signDate: Long,

        val closeDate: Long? = null,

        val type: String,

        val description: String,

        val schemaType: String,

        val investor: String,

        val sharer: String,

        val download: Boolean,

        val payable: Boolean,

        val account: AccountModel? = null,

        val pension: PensionModel? = null,

        val termMin: Int? = null,

        val termMax: Int? = null,

        val petitions: List<PetitionType>? = null,

        val chart: List<ChartPointModel>? = null,

        val schemaTypeGroup: String

) {

        data class ChartPointModel(
                val year: Int,
                val vznos: Int,
                val invest: Int,
                val all: Int
        )

        /**
         * Gives four-digit years from the sign year through the current year, inclusive; signed in
         * 2019 with the clock in 2022 gives 2019, 2020, 2021, 2022. A sign year at or after the
         * current year yields only the current year.
         */
        val years: List<String> get() {
                val result = ArrayList<String>()
                val format = SimpleDateFormat("yyyy", Locale("ru", "RU"))
                val calendar = Calendar.getInstance()
                val current = Calendar.getInstance()
                // signDate is stored in seconds
                calendar.timeInMillis = signDate * 1000
                current.timeInMillis = Date().time
                /**
                 * Adds the sign year and each following year before the current one; the current
                 * year is then appended after the loop.
                 */
                while (calendar.get(Calendar.YEAR) < current.get(Calendar.YEAR)) {
                        result.add(format.format(calendar.time).toUpperCase(Locale.ROOT))
                        calendar.add(Calendar.YEAR, 1)
                }
                result.add(format.format(current.time).toUpperCase(Locale.ROOT))
                return result
        }

        /**
         * The do-while always adds startValue, even past the current year: 2030 in 2024 gives just
         * "2030", while 2022 gives 2022 through 2024.
         */
        fun getPeriod(startValue: Int): List<String> {
                val result = ArrayList<String>()
                val calendar = Calendar.getInstance()
                val current = calendar.get(Calendar.YEAR)
                var year = startValue
                do {
                        result.add(year.toString())
                        year += 1
                } while (year <= current)
                return result
        }

        /**
         * The range is inclusive, so termMin 3 and termMax 5 give "3", "4", "5"; termMin above
         * termMax gives an empty list.
         */
        fun getTerms(): List<String> {
                return if (termMin == null || termMax == null) {
                        emptyList()
                } else {
                        (termMin..termMax).toList().map { it.toString() }
                }
        }

        /**
         * Gson serializes every field of this model, including nested account, pension, petitions
         * and chart.
         */
        fun getToSource(): String = Gson().toJson(this)

        /**
         * The 0.01 factors cancel, leaving invest / all * 100: all 20000 and invest 5000 give a =
         * 200, b = 50 * 100 / 200 = 25, formatted "25.00" with the default locale's decimal
         * separator.
         */
        val investPercents: String get() {
                val all = account?.all ?: return ""
                if (all == 0L) return ""
                val a = all * 0.01
                val b = (account.invest * 0.01) * 100 / a
                return String.format("%.2f", b)
        }

        /**
         * Pairs come in a fixed order, and signDate is rendered through the shortDate extension.
         */
        val requisitesValue: List<Pair<String, String>> get() {

                return listOf(
                        "Номер договора" to contractNumber,
                        "Дата заключения договора" to signDate.shortDate(),
                        "Вкладчик" to investor,
                        "Участник" to sharer,
                        "Тип договора" to schemaType
                )

        }

        /**
         * Exact string equality, so a differently cased group value gives false.
         */
        val isPds: Boolean get() {

                return schemaTypeGroup == Constants.pdsSchemaType

        }

}
