/*
 * Immutable state for a contribution petition form, where each text input has a nullable Int
 * error.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.model

/**
 * Defaults give blank strings and null ids and errors, so a new instance is an empty form.
 */
data class PetitionContributionState(
    val operationId: String? = null,
    val idSharer: Long? = null,
    val contractNumberError: Int? = null,
    val year: String = "",
    val yearError: Int? = null,
    val format: String = "",
    val formatError: Int? = null,
    val copies: String = "",
    val copiesError: Int? = null,
    val address: String = "",
    val addressError: Int? = null
)
