/*
 * Rejects a blank passport issuer with the issuer error message and accepts any other string,
 * including text with leading or trailing spaces.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidatePassportIssuerUseCase @Inject constructor() {

    fun execute(
        passportIssuer: String
    ): ValidationResult {

        // isBlank is true both for "" and for whitespace-only strings such as "   ", so both
        // produce the error result.
        return if (passportIssuer.isBlank()) {
            ValidationResult(
                false,
                R.string.error_check_passport_issuer
            )
        } else {
            ValidationResult(true)
        }

    }
}
