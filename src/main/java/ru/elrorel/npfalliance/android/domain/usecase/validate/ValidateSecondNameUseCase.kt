/*
 * Rejects a blank second name with the second-name error message. Any string that holds at least
 * one non-whitespace character passes without further checks.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidateSecondNameUseCase @Inject constructor() {

    fun execute(
        secondName: String
    ): ValidationResult {

        return if (secondName.isBlank()) {
            ValidationResult(
                false,
                R.string.error_check_second_name
            )
        } else {
            ValidationResult(true)
        }

    }
}
