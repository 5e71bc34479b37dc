/*
 * Validates a nullable legal address. Both a missing value and a blank value fail with the same
 * message id, and anything else passes.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации юридического адреса
 */
class ValidateLegalAddressUseCase @Inject constructor() {

    fun execute(address:String?): ValidationResult {

        // The null check comes first so that isBlank is only called on a non-null string.
        if(address == null)
            return ValidationResult(false, R.string.error_check_legal_address)
        else if(address.isBlank())
            return ValidationResult(false, R.string.error_check_legal_address)

        return ValidationResult(true)

    }

}
