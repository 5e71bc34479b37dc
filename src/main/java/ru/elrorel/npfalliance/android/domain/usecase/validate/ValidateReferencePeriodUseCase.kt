/*
 * Fails only when no reference period is given (null), using the year-not-selected message. Any
 * non-null string, even an empty one, passes.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidateReferencePeriodUseCase @Inject constructor() {

    fun execute(
        period: String?
    ): ValidationResult {

        val isValid = period != null

        return if (isValid) ValidationResult(true) else ValidationResult(
            false,
            R.string.error_ndfl_year_is_not_selected
        )
    }
}
