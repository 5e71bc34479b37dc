/*
 * Checks a SNILS number string. Blank input, or input shorter than the mask's digit count, fails
 * with the SNILS error message; only emptiness and length are checked.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidateSnilsUseCase @Inject constructor() {

    fun execute(
        snils: String
    ): ValidationResult {

        // Minimum length is the number of digit placeholders in the mask
        val minSnilsLength = "###-###-### ##".count { it == '#' }
        return if (snils.isBlank()) {
            ValidationResult(
                false,
                R.string.error_check_snils
            )
        } else if (snils.length < minSnilsLength) {
            // The mask "###-###-### ##" has 11 placeholders, so minSnilsLength is 11. "1234567890"
            // fails, while "12345678901" passes.
            ValidationResult(
                false,
                R.string.error_check_snils
            )
        } else {
            ValidationResult(true)
        }

    }
}
