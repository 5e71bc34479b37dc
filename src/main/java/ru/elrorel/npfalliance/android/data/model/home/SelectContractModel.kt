/*
 * Describes a contract choice and derives the year and term lists offered for picking, both
 * rebuilt on every access.
 */
package ru.elrorel.npfalliance.android.data.model.home

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class SelectContractModel(
    val idSharer: Long,
    val contractNumber: String,
    val signDate: Long,
    val termMin: Int,
    val termMax: Int
) {
    // Years from the sign date (in seconds) up to and including the current year
    val years: List<String> get() = mutableListOf<String>().run {
        val simpleDateFormat = SimpleDateFormat("yyyy", Locale("ru", "RU"))
        val startCalendar = Calendar.getInstance()
        val endCalendar = Calendar.getInstance()
        // signDate is in seconds, so it is multiplied by 1000 to get milliseconds.
        startCalendar.timeInMillis = signDate * 1000
        endCalendar.timeInMillis = Date().time
        // Adds each year before the current one; a contract signed two years ago yields those two
        // years, then the current year is appended after the loop, and a future sign date yields
        // only the current year.
        while (startCalendar.get(Calendar.YEAR) < endCalendar.get(Calendar.YEAR)) {
            this.add(simpleDateFormat.format(startCalendar.time).uppercase())
            startCalendar.add(Calendar.YEAR, 1)
        }
        this.add(simpleDateFormat.format(endCalendar.time).uppercase())
        return@run this
    }

    /**
     * Inclusive range, so termMin above termMax gives an empty list.
     */
    val terms: List<String>
        get() = (termMin..termMax).toList().map { it.toString() }
}
