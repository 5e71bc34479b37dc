/*
 * Rejects a blank pension age string with the pension age error message and otherwise passes. The
 * text is not parsed, so non-numeric input such as "abc" is accepted.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidatePensionAgeUseCase @Inject constructor() {

    fun execute(
        pensionAge: String
    ): ValidationResult {
        return if (pensionAge.isBlank()) {
            ValidationResult(
                false,
                R.string.error_check_pension_age
            )
        } else {
            ValidationResult(true)
        }
    }
}
