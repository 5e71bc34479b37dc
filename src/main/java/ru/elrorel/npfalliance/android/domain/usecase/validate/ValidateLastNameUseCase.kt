/*
 * Rejects a blank last name with the last-name message id and passes any other non-blank string.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации фамилии пользователя
 */
class ValidateLastNameUseCase @Inject constructor() {

    fun execute(lastName:String): ValidationResult {

        // Whitespace-only values such as "  " fail.
        if(lastName.isBlank())
            return ValidationResult(false, R.string.error_check_last_name)

        return ValidationResult(true)

    }
}
