/*
 * Accepts any password that contains at least one non-whitespace character. Empty or
 * whitespace-only input fails with the password error message, and no length or content rules are
 * applied.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidatePasswordUseCase @Inject constructor() {

    fun execute(
        password: String
    ): ValidationResult {

        val isValid = password.isNotBlank()

        return if (isValid) ValidationResult(true) else ValidationResult(
            false,
            R.string.error_check_password
        )
    }
}
