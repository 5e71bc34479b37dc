/*
 * Rejects a blank first name with the first-name message id and accepts any other non-blank value
 * unchanged.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации имени пользователя
 */
class ValidateFirstNameUseCase @Inject constructor() {

    fun execute(firstName:String): ValidationResult {

        // A name such as " " fails because isBlank ignores whitespace.
        if(firstName.isBlank())
            return ValidationResult(false, R.string.error_check_first_name)

        return ValidationResult(true)

    }

}
