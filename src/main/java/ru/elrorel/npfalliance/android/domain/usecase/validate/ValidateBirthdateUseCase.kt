/*
 * Checks a birthdate string for presence and a minimum length only, without parsing it as a date.
 * Both failures return the same message id.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации даты рождения
 */
class ValidateBirthdateUseCase @Inject constructor() {

    fun execute(birthdate:String): ValidationResult {

        if(birthdate.isBlank())
            return ValidationResult(false, R.string.error_check_birth_day)
        else if(birthdate.length < "##.##.####".count{ it == '#' } )
            return ValidationResult(false, R.string.error_check_birth_day)

        return ValidationResult(true)

    }

}
