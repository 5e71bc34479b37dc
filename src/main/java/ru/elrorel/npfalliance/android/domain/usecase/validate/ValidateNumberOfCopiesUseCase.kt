/*
 * Requires a number of copies to be selected. null fails with the not-selected message id, and any
 * Int passes, including 0.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации выбора количества экземпляров НДФЛ
 */
class ValidateNumberOfCopiesUseCase @Inject constructor() {

    fun execute(numberOfCopies:Int?): ValidationResult {

        // null stands for no choice made; the value itself is not range-checked.
        if(numberOfCopies == null)
            return ValidationResult(false, R.string.error_ndfl_number_of_copies_is_not_selected)
        return ValidationResult(true)

    }

}
