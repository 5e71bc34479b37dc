/*
 * Checks a passport number string. Blank input, or input shorter than the mask's placeholder
 * count, fails with the passport number error message. Any longer non-blank string passes, and its
 * characters are not checked.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidatePassportNumberUseCase @Inject constructor() {

    fun execute(
        passportNumber: String
    ): ValidationResult {

        // Minimum length is the number of digit placeholders in the mask
        val minLength = "#### ######".count { it == '#' }

        return if (passportNumber.isBlank()) {
            ValidationResult(
                false,
                R.string.error_check_passport_number
            )
        } else if (passportNumber.length < minLength) {
            // The mask "#### ######" gives a minLength of 10. So "123456789" fails, while
            // "1234567890" and the 11-character "1234 567890" both pass.
            ValidationResult(
                false,
                R.string.error_check_passport_number
            )
        } else {
            ValidationResult(true)
        }
    }
}
