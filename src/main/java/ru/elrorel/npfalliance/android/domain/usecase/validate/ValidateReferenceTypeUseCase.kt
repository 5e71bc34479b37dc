/*
 * Passes when a ReferenceType value is present and fails on null with the format-not-selected
 * message. Every constant of the enum is accepted alike, since only nullness is checked.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.data.enums.ReferenceType
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidateReferenceTypeUseCase @Inject constructor() {

    fun execute(
        referenceType: ReferenceType?
    ): ValidationResult {

        val isValid = referenceType != null

        return if (isValid) ValidationResult(true) else ValidationResult(
            false,
            R.string.error_ndfl_format_is_not_selected
        )
    }
}
