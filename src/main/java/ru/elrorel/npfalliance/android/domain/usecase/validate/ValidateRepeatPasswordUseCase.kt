package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidateRepeatPasswordUseCase @Inject constructor() {

    fun execute(
        repeatPassword: String,
        newPassword: String
    ): ValidationResult {

        // Blank repeat password is checked first, so two empty fields fail here instead of passing
        // the equality test.
        return if (repeatPassword.isBlank()) {
            ValidationResult(
                false,
                R.string.error_field_repeat_password_is_empty
            )
        } else if (repeatPassword != newPassword) {
            ValidationResult(
                false,
                R.string.error_fields_new_and_repeat_are_not_equal
            )
        } else {
            ValidationResult(true)
        }
    }
}
