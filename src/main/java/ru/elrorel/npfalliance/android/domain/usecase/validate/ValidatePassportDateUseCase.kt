/*
 * Checks a passport issue date string for presence and a minimum length only, without parsing it
 * as a date. Both failures share one message id.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации даты выдачи паспорта
 */
class ValidatePassportDateUseCase @Inject constructor() {

    fun execute(passportDate:String): ValidationResult {
        if(passportDate.isBlank())
            return ValidationResult(false, R.string.error_check_passport_date)
        else if(passportDate.length < "##.##.####".count{ it == '#' } )
            return ValidationResult(false, R.string.error_check_passport_date)

        return ValidationResult(true)

    }

}
