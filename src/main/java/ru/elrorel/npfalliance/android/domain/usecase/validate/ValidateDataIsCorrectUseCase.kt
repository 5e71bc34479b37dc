/*
 * Passes only when the user has confirmed that the entered data is correct. An unconfirmed flag
 * yields the confirm-data message id.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации подтверждения корректности данных
 */
class ValidateDataIsCorrectUseCase @Inject constructor() {
    fun execute(isDataCorrect:Boolean):ValidationResult{

        // The error is returned only for false; true always passes.
        if(!isDataCorrect)
            return ValidationResult(false, R.string.error_new_contract_confirm_data_is_corrected)
        return ValidationResult(true)

    }
}
