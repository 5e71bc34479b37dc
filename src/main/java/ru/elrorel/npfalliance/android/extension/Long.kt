/*
 * Formats Unix timestamps in seconds as date strings. One fixed sentinel value returns an empty
 * string instead of a date.
 */
package ru.elrorel.npfalliance.android.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Long.shortDate(): String {
    if (this == -30580707771L) {
        return ""
    }
    // Seconds are multiplied by 1000 because Date expects milliseconds.
    val date = Date(this * 1000L)

    return SimpleDateFormat(
        "dd.MM.yyyy",
        Locale.US
    ).format(date)
}

/**
 * The pattern is applied with a Russian locale, so month and day names come out in Russian.
 */
fun Long.dateUsingPattern(pattern: String): String {
    if (this == -30580707771L) {
        return ""
    }
    val date = Date(this * 1000L)
    return SimpleDateFormat(
        pattern,
        Locale("ru", "RU")
    ).format(date)
}
