package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidateRepeatPasswordUseCase @Inject constructor() {

    fun execute(
        password: String,
        repeatPaswword: String
    ): ValidationResult {

        // Blank password is checked first, so two empty fields fail here instead of passing the
        // equality test.
        return if (password.isBlank()) {
            ValidationResult(
                false,
                R.string.error_field_repeat_password_is_empty
            )
        } else if (repeatPaswword != password) {
            ValidationResult(
                false,
                R.string.error_fields_new_and_repeat_are_not_equal
            )
        } else {
            ValidationResult(true)
        }
    }
}
