/*
 * Validates an email in two steps, each with its own message id. The first step rejects blank
 * input, and the second rejects text that does not fully match the Android email pattern.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import android.util.Patterns

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации электронной почты
 */
class ValidateEmailUseCase @Inject constructor() {

    fun execute(email:String): ValidationResult {

        // This runs before the pattern check, so an empty field gets the "missing" message rather
        // than the "invalid" one.
        if(email.isBlank())
            return ValidationResult(false, R.string.error_check_email)

        if(!Patterns.EMAIL_ADDRESS.matcher(email).matches())
            return ValidationResult(false, R.string.error_check_email_is_not_valid)

        return ValidationResult(true)

    }

}
