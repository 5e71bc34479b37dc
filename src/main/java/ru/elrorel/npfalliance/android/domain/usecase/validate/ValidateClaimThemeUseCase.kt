/*
 * Rejects a blank claim theme with the claim-theme message id and accepts any other text,
 * regardless of content.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации темы обращения
 */
class ValidateClaimThemeUseCase @Inject constructor() {

    fun execute(theme:String): ValidationResult {

        // Empty and whitespace-only themes fail alike.
        if(theme.isBlank())
            return ValidationResult(false, R.string.error_claim_theme)
        return ValidationResult(true)
    }

}
