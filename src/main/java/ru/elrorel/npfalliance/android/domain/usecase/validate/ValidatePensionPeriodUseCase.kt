/*
 * Rejects an empty or whitespace-only pension period with the period-is-empty error message. Every
 * other string passes without being parsed or range-checked.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidatePensionPeriodUseCase @Inject constructor() {

    fun execute(
        pensionPeriod: String
    ): ValidationResult {

        return if (pensionPeriod.isBlank()) {
            ValidationResult(
                false,
                R.string.error_pension_period_is_empty
            )
        } else {
            ValidationResult(true)
        }
    }
}
