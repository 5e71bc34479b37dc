/*
 * Requires a real address string. Null and blank input both fail with the same real address error
 * message, and any string containing a non-whitespace character passes.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidateRealAddressUseCase @Inject constructor() {

    fun execute(
        address: String?
    ): ValidationResult {

        // Null is tested first so that the smart cast lets isBlank be called on address in the
        // next branch.
        return if (address == null) {
            ValidationResult(
                false,
                R.string.error_check_real_address
            )
        } else if (address.isBlank()) {
            ValidationResult(
                false,
                R.string.error_check_real_address
            )
        } else {
            ValidationResult(true)
        }
    }
}
