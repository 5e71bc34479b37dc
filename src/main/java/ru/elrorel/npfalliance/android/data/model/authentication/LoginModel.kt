/*
 * Builds a login model from its DTO, replacing each null DTO field with an empty string.
 */
package ru.elrorel.npfalliance.android.data.model.authentication

import ru.elrorel.npfalliance.android.data.dto.authentication.LoginDto

data class LoginModel(val hash: String, val idAuth: String, val name: String) {
    constructor(dto: LoginDto) : this(dto.hash ?: "", dto.idAuth ?: "", dto.name ?: "")
}
