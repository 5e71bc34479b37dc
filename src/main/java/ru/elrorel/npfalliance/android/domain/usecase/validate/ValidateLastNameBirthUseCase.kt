/*
 * Rejects a blank last name given at birth with its own message id and accepts any other non-blank
 * text.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации фамилии, указанной при рождении
 */
class ValidateLastNameBirthUseCase @Inject constructor() {

    fun execute(lastNameBirth:String): ValidationResult {

        // Empty and space-only strings fail here.
        if(lastNameBirth.isBlank())
            return ValidationResult(false, R.string.error_check_last_name_born)

        return ValidationResult(true)

    }

}
