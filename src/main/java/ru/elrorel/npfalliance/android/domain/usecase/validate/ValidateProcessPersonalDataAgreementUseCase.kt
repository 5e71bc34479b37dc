/*
 * Turns the flag for agreeing to personal data processing into a result. False fails with the
 * message asking the user to agree, and true passes; since the parameter is a non-null Boolean,
 * there is no third case.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidateProcessPersonalDataAgreementUseCase @Inject constructor() {

    fun execute(
        processPersonalDataAgreement: Boolean
    ): ValidationResult {

        return if (!processPersonalDataAgreement) {
            ValidationResult(
                false,
                R.string.error_need_to_agree_to_personal_data_processing
            )
        } else {
            ValidationResult(true)
        }

    }
}
