package ru.elrorel.npfalliance.android.common

/**
 * Input filters for the sign-in and registration fields. Each takes what was typed and gives the
 * value to keep: digits only, at most as many as the field's mask holds.
 */
object GeneralUtils {

    /**
     * SNILS as typed, e.g. "123-456-789 01", gives "12345678901"; digits past the 11th of
     * [Constants.snilsMask] are dropped.
     */
    fun checkSnils(value: String): String =
        value.filter { it.isDigit() }.take(Constants.snilsMask.count { it == '#' })

    /**
     * Russian mobile number as the 11 digits of [Constants.phoneMask], starting with 7: a leading
     * 8 becomes 7, a number typed without its country digit ("916...") gets 7 put in front.
     */
    fun checkPhoneNumber(value: String): String {
        val digits = value.filter { it.isDigit() }
        val national = when {
            digits.isEmpty() -> return ""
            digits[0] == '7' || digits[0] == '8' -> digits.drop(1)
            else -> digits
        }
        return ("7" + national).take(Constants.phoneMask.count { it == '#' })
    }
}
