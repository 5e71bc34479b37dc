/*
 * Rejects a blank correspondent account number and accepts any other text. Length and digits are
 * not checked, so "12" passes.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации банковского корреспондентского счета
 */
class ValidateBankCorrAccountUseCase @Inject constructor() {

    fun execute(accountNumber: String):ValidationResult {
        // Whitespace-only input counts as blank here, so "  " fails the same way as an empty
        // string.
        if(accountNumber.isBlank())
            return ValidationResult(
                false,
                R.string.error_bank_corr_account_is_empty
            )
        return ValidationResult(true)
    }
}
