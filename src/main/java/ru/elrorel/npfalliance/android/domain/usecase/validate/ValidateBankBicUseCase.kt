/*
 * Rejects a blank bank BIC with an error message id and accepts any other text, so non-digit input
 * still passes because only emptiness is checked.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации БИК
 */
class ValidateBankBicUseCase @Inject constructor() {

    fun execute(bik: String): ValidationResult {

        // isBlank is true for "" and for whitespace-only text such as "   ".
        if (bik.isBlank())
            return ValidationResult(false, R.string.error_bank_bik_is_empty)

        return ValidationResult(true)

    }

}
