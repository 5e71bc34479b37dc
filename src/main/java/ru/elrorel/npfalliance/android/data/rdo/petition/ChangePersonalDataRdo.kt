package ru.elrorel.npfalliance.android.data.rdo.petition

import ru.elrorel.npfalliance.android.data.rdo.DocumentExRdo

/**
 * Изменение персональных данных
 */
data class ChangePersonalDataRdo(
    val id: String? = null,
    val snils: String,
    val lastName: String,
    val firstName: String,
    val secondName: String,
    val lastNameBirth: String,
    val firstNameBirth: String,
    val secondNameBirth: String,
    val sex: String,
    val birthdate: String,
    val addressBirth: String,
    val inn: String,
    val passport: DocumentExRdo,
    val addressReg: String,
    val addressKorr: String,
    val email: String,
    val phone1: String
)
