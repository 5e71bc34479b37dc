/*
 * Rejects a blank bank name, returning the empty-name message id, and passes any other string,
 * including a single character.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации названия банка
 */
class ValidateBankNameUseCase @Inject constructor() {

    fun execute(name:String): ValidationResult {

        // Whitespace-only names such as "  " fail here.
        if(name.isBlank())
            return ValidationResult(false, R.string.error_bank_name_is_empty)
        return ValidationResult(true)

    }

}
