/*
 * Checks a passport division code string and returns a ValidationResult. Blank input, or input
 * shorter than the mask's digit count, fails with the same division error message, and anything
 * else passes.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidatePassportDivisionUseCase @Inject constructor() {

    fun execute(
        passportDivision: String
    ): ValidationResult {

        // Minimum length is the number of digit placeholders in the mask
        val minLength = "###-###".count { it == '#' }

        return if (passportDivision.isBlank()) {
            ValidationResult(
                false,
                R.string.error_check_passport_department
            )
        } else if (passportDivision.length < minLength) {
            // The mask "###-###" gives a minLength of 6. Length counts every character, so "12345"
            // fails here, while "123456" and "123-456" both pass.
            ValidationResult(
                false,
                R.string.error_check_passport_department
            )
        } else {
            ValidationResult(true)
        }
    }
}
