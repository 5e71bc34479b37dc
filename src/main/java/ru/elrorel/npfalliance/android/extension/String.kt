/*
 * Provides string helpers for hex hashing, turning a date into epoch seconds, extracting digits
 * and applying digit masks. It also formats amounts as currency in the locale from Constants.
 */
package ru.elrorel.npfalliance.android.extension

import java.security.MessageDigest
import java.text.NumberFormat
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

import ru.elrorel.npfalliance.android.common.Constants

// Function extension to convert String to MD5 hash string
fun String.md5(): String {
    return this.hashString("MD5")
}

// Function extension to convert String to SHA-256 hash string
fun String.sha256(): String {
    return this.hashString("SHA-256")
}

// Function to hash a String with the given algorithm
private fun String.hashString(algorithm: String): String {
    val digest = MessageDigest.getInstance(algorithm)
    return digest.digest(this.toByteArray()).joinToString("") { String.format("%02x", it) }
}

fun String.timestamp(pattern: String): Long {
    // The parsed date is taken at midnight in UTC+3, so the result is 10800 seconds earlier than
    // UTC midnight of the same day.
    return LocalDate.parse(this, DateTimeFormatter.ofPattern(pattern)).atStartOfDay(ZoneOffset.of("+3")).toInstant().epochSecond
}

fun String.toNumericString(): String {
    val builder = StringBuilder()
    forEach {
        if (it.isDigit()) {
            builder.append(it)
        }
    }
    return builder.toString()
}

/**
 * Behaves exactly like toNumericString.
 */
fun String.getDigits(): String {
    val builder = StringBuilder()
    forEach {
        if (it.isDigit()) {
            builder.append(it)
        }
    }
    return builder.toString()
}

/**
 * Digits from the receiver fill the '#' slots in order, and every other mask character is copied
 * as it is. Output stops right after the last digit, so short input gives a partial mask, and
 * input with no digits gives an empty string.
 */
fun String.applyMask(mask: String): String {
    val src = toCharArray()
    val digits = mutableListOf<Char>()
    val others = mutableListOf<Char>()

    src.forEach {
        if (it.isDigit()) {
            digits.add(it)
        } else {
            others.add(it)
        }
    }

    val sb = StringBuilder()
    var index = 0
    if (digits.isNotEmpty()) {
        for (m in mask) {
            if (m == '#') {
                // For the phone mask, the first slot is forced to "7" while index still advances,
                // so digits[0] is dropped. For example, "89161234567" becomes "+7 (916)
                // 123-45-67".
                sb.append(
                    if (mask == "+# (###) ###-##-##") if (index == 0) "7" else digits[index]
                    else digits[index]
                )
                index++
                if (index >= digits.size) {
                    break
                }
            } else {
                sb.append(m)
            }
        }
    }

    return sb.toString()
}

fun Double.toCurrency(): String {
    return NumberFormat
        .getCurrencyInstance(Constants.russianLocale)
        .format(this)
}

fun Float.toCurrency(): String {
    return NumberFormat
        .getCurrencyInstance(Constants.russianLocale)
        .format(this)
}
