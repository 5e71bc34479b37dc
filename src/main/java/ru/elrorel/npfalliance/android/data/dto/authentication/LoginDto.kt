/*
 * Login response fields, each nullable and null when the response lacks it.
 */
package ru.elrorel.npfalliance.android.data.dto.authentication

data class LoginDto(
    val hash: String? = null,
    val idAuth: String? = null,
    val name: String? = null,
)
