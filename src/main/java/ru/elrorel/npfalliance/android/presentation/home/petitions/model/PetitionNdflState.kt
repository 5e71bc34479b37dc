/*
 * Carries the NDFL petition form's fields as raw strings, each paired with a nullable Int error;
 * every default is an empty string or null.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.model

data class PetitionNdflState(
    val operationId: String? = null,
    val year: String = "",
    val yearError: Int? = null,
    val format: String = "",
    val formatError: Int? = null,
    val copies: String = "",
    val copiesError: Int? = null,
    val address: String = "",
    val addressError: Int? = null,
)
