/*
 * Requires a number of years to be chosen. null fails with the not-assigned message id, and any
 * Int passes.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации выбора количества лет
 */
class ValidateNumberOfYearsUseCase @Inject constructor() {

    fun execute(numberOfYears:Int?):ValidationResult{
        // Only the absence of a value is checked here, not its range.
        if(numberOfYears == null)
            return ValidationResult(false, R.string.error_trim_value_is_not_assigned)
        return ValidationResult(true)
    }
}
