/*
 * Rejects a blank first name given at birth with its own message id and accepts any other
 * non-blank text.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации имени, указанного при рождении
 */
class ValidateFirstNameBirthUseCase @Inject constructor() {

    fun execute(firstNameBirth:String): ValidationResult {

        // Spaces alone count as blank and fail here.
        if(firstNameBirth.isBlank())
            return ValidationResult(false, R.string.error_check_first_name_born)

        return ValidationResult(true)

    }

}
