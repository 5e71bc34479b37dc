package ru.elrorel.npfalliance.android.data.dto.common

/**
 * Every field defaults to null, so a partial payload or an empty constructor still builds an
 * instance.
 */
data class ClientInfoCRMDto(
    val snils: String? = null,
    val lastName: String? = null,
    val firstName: String? = null,
    val secondName: String? = null,
    val lastNameBirth: String? = null,
    val firstNameBirth: String? = null,
    val secondNameBirth: String? = null,
    val birthdate: String? = null,
    val sex: String? = null,
    val passport: DocumentExDto? = null,
    val addressBirth: String? = null,
    val addressReg: String? = null,
    val addressKorr: String? = null,
    val inn: String? = null,
    val phone: String? = null,
    val email: String? = null
)
