/*
 * Passes only when the user has ticked agreement with the claim rules. Otherwise it returns the
 * recommendations-confirmed alert message id.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации отметки о согласии с правилами обращения
 */
class ValidateClaimRulesUseCase @Inject constructor() {

    fun execute(isAgree:Boolean): ValidationResult {
        // false means the box is unticked, so validation fails.
        if(!isAgree)
            return ValidationResult(false, R.string.alert_error_recommendations_confirmed_message)
        return ValidationResult(true)
    }

}
