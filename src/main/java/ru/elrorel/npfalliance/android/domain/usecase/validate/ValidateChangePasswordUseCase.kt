/*
 * Rejects a blank password using a message id supplied by the caller. This lets one instance serve
 * several password fields, each with its own error text.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации введенных данных при смене пароля
 */
class ValidateChangePasswordUseCase @Inject constructor() {
    fun execute(password: String, errorMessageId: Int):ValidationResult{
        if(password.isBlank())
            // The failure carries whatever id the caller passed; it is not a fixed resource.
            return ValidationResult(false, errorMessageId)

        return ValidationResult(true)
    }
}
