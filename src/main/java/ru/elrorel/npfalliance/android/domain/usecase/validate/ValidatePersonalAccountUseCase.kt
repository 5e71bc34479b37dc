/*
 * Checks a bank personal account number. Blank input and input shorter than the mask's placeholder
 * count both fail with the same message, so the caller cannot tell the two cases apart.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidatePersonalAccountUseCase @Inject constructor() {

    fun execute(
        accountNumber: String
    ): ValidationResult {

        // Minimum length is the number of digit placeholders in the mask
        val minLength = "#### #### #### #### ####".count { it == '#' }

        return if (accountNumber.isBlank()) {
            ValidationResult(
                false,
                R.string.error_bank_personal_account_is_empty
            )
        } else if (accountNumber.length < minLength) {
            // The mask "#### #### #### #### ####" gives a minLength of 20. A 19-character string
            // fails, while 20 digits, or the 24-character spaced form, pass.
            ValidationResult(
                false,
                R.string.error_bank_personal_account_is_empty
            )
        } else {
            ValidationResult(true)
        }
    }
}
