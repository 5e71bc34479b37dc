/*
 * Passes any non-blank percents string and fails blank input with
 * R.string.error_ndfl_address_is_not_selected. The text is not parsed, so "abc" passes.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidatePercentsUseCase @Inject constructor() {

    fun execute(
        percents: String
    ): ValidationResult {

        val isValid = percents.isNotBlank()

        return if (isValid) ValidationResult(true) else ValidationResult(
            false,
            R.string.error_ndfl_address_is_not_selected
        )
    }
}
