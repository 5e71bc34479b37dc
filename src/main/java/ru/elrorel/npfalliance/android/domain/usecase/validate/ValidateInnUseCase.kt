/*
 * Rejects a blank personal INN and accepts any other text. Digit count and checksum are not
 * checked.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации ИНН пользователя
 */
class ValidateInnUseCase @Inject constructor() {
    fun execute(inn:String): ValidationResult {

        // Whitespace-only input fails just like an empty string.
        if(inn.isBlank())
            return ValidationResult(false, R.string.error_check_inn)

        return ValidationResult(true)

    }
}
