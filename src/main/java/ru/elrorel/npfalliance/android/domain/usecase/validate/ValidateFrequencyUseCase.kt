/*
 * Requires a payment frequency to be chosen. A null FrequencyType fails with the not-assigned
 * message id, and every enum value passes.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.data.enums.FrequencyType
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации выбора периодичности
 */
class ValidateFrequencyUseCase @Inject constructor() {
    fun execute(frequency: FrequencyType?):ValidationResult{
        // null stands for no selection; the validator does not look at which value is selected.
        if(frequency == null)
            return ValidationResult(false, R.string.error_frequency_value_is_not_assigned)
        return ValidationResult(true)
    }
}
