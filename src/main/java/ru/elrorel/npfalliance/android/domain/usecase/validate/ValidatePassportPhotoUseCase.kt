/*
 * Requires a URI for the photo of the first passport page. A null Uri fails with the photo error
 * message, and any non-null Uri passes with no check of what it points to.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import android.net.Uri

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidatePassportPhotoUseCase @Inject constructor() {

    fun execute(
        uri: Uri?
    ): ValidationResult {

        return if (uri == null) {
            ValidationResult(
                false,
                R.string.error_check_first_page_passport_photo
            )
        } else {
            ValidationResult(true)
        }
    }
}
