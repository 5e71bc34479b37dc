/*
 * Rejects a blank bank INN and accepts any other text. The number of digits and the format are not
 * checked.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации ИНН банка
 */
class ValidateBankInnUseCase @Inject constructor() {

    fun execute(inn:String):ValidationResult {
        // isBlank treats empty and whitespace-only strings alike.
        if(inn.isBlank())
            return ValidationResult(false, R.string.error_bank_inn_is_empty)
        return ValidationResult(true)
    }

}
