/*
 * Requires a SNILS photo URI. A null Uri fails with the SNILS photo error message, and every
 * non-null Uri passes without checking the resource it refers to.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import android.net.Uri

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidateSnilsPhotoUseCase @Inject constructor() {

    fun execute(
        uri: Uri?
    ): ValidationResult {

        return if (uri == null) {
            ValidationResult(
                false,
                R.string.error_check_snils_photo
            )
        } else {
            ValidationResult(true)
        }
    }
}
