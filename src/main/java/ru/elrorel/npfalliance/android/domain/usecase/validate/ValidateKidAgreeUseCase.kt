/*
 * Passes only when agreement with the KID document is ticked. Otherwise it returns the
 * need-to-agree message id.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации отметки о согласии с КИД
 */
class ValidateKidAgreeUseCase @Inject constructor() {

    fun execute(kidAgree:Boolean): ValidationResult {
        // false means the user has not agreed, so the result fails.
        if(!kidAgree)
            return ValidationResult(false, R.string.error_need_to_agree_kid)
        return ValidationResult(true)
    }

}
