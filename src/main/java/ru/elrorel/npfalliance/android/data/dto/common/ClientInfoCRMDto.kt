/*
 * Holds client data as received, with every field nullable and defaulting to null, and converts it
 * to a model with fallbacks. Birth names fall back to current names, and the correspondence
 * address falls back to the registration address. A missing sex becomes SexType.MALE's value.
 */
package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.enums.SexType
import ru.elrorel.npfalliance.android.data.model.common.ClientInfoCRMModel
import ru.elrorel.npfalliance.android.extension.timestamp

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

/**
 * If lastNameBirth is null and lastName is "Ivanova", the birth name becomes "Ivanova", and if
 * both are null it becomes "". The birthdate is parsed with the pattern dd.MM.yyyy and stays null
 * when absent, and the passport is converted only when present.
 */
fun ClientInfoCRMDto.toModel(): ClientInfoCRMModel {
    return ClientInfoCRMModel(
        snils = snils.orEmpty(),
        lastName = lastName.orEmpty(),
        firstName = firstName.orEmpty(),
        secondName = secondName.orEmpty(),
        lastNameBirth = lastNameBirth ?: lastName.orEmpty(),
        firstNameBirth = firstNameBirth ?: firstName.orEmpty(),
        secondNameBirth = secondNameBirth ?: secondName.orEmpty(),
        birthdate = birthdate?.timestamp("dd.MM.yyyy"),
        sex = sex ?: SexType.MALE.value,
        passport = passport?.toModel(),
        addressBirth = addressBirth.orEmpty(),
        addressReg = addressReg.orEmpty(),
        addressKorr = addressKorr ?: addressReg.orEmpty(),
        inn = inn.orEmpty(),
        phone = phone.orEmpty(),
        email = email.orEmpty(),
    )
}
