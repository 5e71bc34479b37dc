/*
 * Rejects an empty or whitespace-only birth second name with the second-name-at-birth error
 * message. Any other string is accepted without checking its characters or length.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidateSecondNameBirthUseCase @Inject constructor() {

    fun execute(
        secondNameBirth: String
    ): ValidationResult {

        return if (secondNameBirth.isBlank()) {
            ValidationResult(
                false,
                R.string.error_check_second_name_born
            )
        } else {
            ValidationResult(true)
        }

    }
}
