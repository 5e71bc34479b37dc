/*
 * Requires a URI for the photo of the registration page. Null fails with the registration page
 * photo error message, and any non-null Uri passes, whatever resource it points to.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import android.net.Uri

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidateRegistrationPhotoUseCase @Inject constructor() {

    fun execute(
        uri: Uri?
    ): ValidationResult {

        return if (uri == null) {
            ValidationResult(
                false,
                R.string.error_check_registr_page_passport_photo
            )
        } else {
            ValidationResult(true)
        }
    }
}
