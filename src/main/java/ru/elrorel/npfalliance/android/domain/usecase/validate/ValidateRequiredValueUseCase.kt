/*
 * Provides four execute overloads that check a required form value of different types and return a
 * ValidationResult. The String overload runs its checks in order (null, blank, optional mask
 * length, optional email pattern) and stops at the first failure. The Int? and Any? overloads fail
 * only on null, and the Boolean overload fails on false.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import android.util.Patterns

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

class ValidateRequiredValueUseCase @Inject constructor() {

    fun execute(
        value: String?,
        mask: String? = null,
        isEmail: Boolean = false
    ): ValidationResult {

        if (value == null) {
            return ValidationResult(
                false,
                R.string.error_common_required_value_common
            )
        }
        if (value.isBlank()) {
            return ValidationResult(
                false,
                R.string.error_common_required_value_common
            )
        }
        // With a mask, the count of '#' characters is the minimum length. For example, the mask
        // "##-##" gives 4, so "123" fails with the check-field message while "1234" passes.
        if (mask != null) {
            // Minimum length is the number of digit placeholders in the mask
            val minLength = mask.count { it == '#' }

            if (value.length < minLength) {
                return ValidationResult(
                    false,
                    R.string.error_common_required_value_check_field
                )
            }
        }

        // The email pattern runs only when isEmail is true and only after the mask check. So a
        // value that is too short for its mask reports the length error, not the email error.
        return if (isEmail && !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            ValidationResult(
                false,
                R.string.error_check_email_is_not_valid
            )
        } else {
            ValidationResult(true)
        }
    }

    fun execute(
        value: Int?
    ): ValidationResult {

        return if (value == null) {
            ValidationResult(
                false,
                R.string.error_common_required_value_common
            )
        } else {
            ValidationResult(true)
        }
    }

    /**
     * Unlike the other overloads, a failure here uses the boolean-specific required-value message
     * instead of the common one.
     */
    fun execute(
        value: Boolean
    ): ValidationResult {

        return if (value) {
            ValidationResult(true)
        } else {
            ValidationResult(
                false,
                R.string.error_common_boolean_required_value
            )
        }
    }

    fun execute(
        value: Any?
    ): ValidationResult {

        return if (value == null) {
            ValidationResult(
                false,
                R.string.error_common_required_value_common
            )
        } else {
            ValidationResult(true)
        }
    }
}
