/*
 * Passes any non-null post address, even an empty string, and fails only on null. The failure uses
 * the address-not-selected error message.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidatePostAddressUseCase @Inject constructor() {

    fun execute(
        address: String?
    ): ValidationResult {

        val isValid = address != null

        return if (isValid) ValidationResult(true) else ValidationResult(
            false,
            R.string.error_ndfl_address_is_not_selected
        )
    }
}
