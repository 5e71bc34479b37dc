/*
 * Checks a phone number string. Blank input, or input shorter than the mask's digit count, fails
 * with the phone error message. Characters are not inspected, so only length matters.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidatePhoneUseCase @Inject constructor() {

    fun execute(
        phone: String
    ): ValidationResult {

        // Minimum length is the number of digit placeholders in the mask
        val minPhoneLength = "+# (###) ###-##-##".count { it == '#' }

        return if (phone.isBlank()) {
            ValidationResult(
                false,
                R.string.error_check_phone_number
            )
        } else if (phone.length < minPhoneLength) {
            // The mask "+# (###) ###-##-##" has 11 placeholders, so minPhoneLength is 11.
            // "79991234567" passes and any 10-character string fails.
            ValidationResult(
                false,
                R.string.error_check_phone_number
            )
        } else {
            ValidationResult(true)
        }
    }
}
