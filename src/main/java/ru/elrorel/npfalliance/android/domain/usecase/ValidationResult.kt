/*
 * Holds a validation outcome and an optional error message resource id.
 */
package ru.elrorel.npfalliance.android.domain.usecase

data class ValidationResult(
    val successful: Boolean,
    val errorMessageId: Int? = null
)
