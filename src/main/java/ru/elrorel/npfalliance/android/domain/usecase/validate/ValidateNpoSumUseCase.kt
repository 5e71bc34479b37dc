/*
 * Checks a contribution sum entered as text. Blank input fails, and input that parses to zero or a
 * negative Int fails with the same message id.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации суммы взноса НПО
 */
class ValidateNpoSumUseCase @Inject constructor() {

    fun execute(npoSum:String): ValidationResult {
        if(npoSum.isBlank())
            return ValidationResult(false, R.string.error_npo_sum_is_null)

        // Text that is not a plain Int, such as "12.5" or a number beyond Int range, gives null.
        val sum = npoSum.toIntOrNull()

        // Only a parsed value is range-checked: "0" or "-5" fails and "100" passes, while a null
        // parse skips this check.
        if(sum != null && sum <= 0)
            return ValidationResult(false, R.string.error_npo_sum_is_null)

        return ValidationResult(true)
    }

}
