package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.enums.SexType
import ru.elrorel.npfalliance.android.data.model.common.ClientInfoCRMModel
import ru.elrorel.npfalliance.android.extension.timestamp

/**
 * Absent strings become empty. Birth names fall back to the current names and the correspondence
 * address to the registration address. A missing sex defaults to MALE's value. Birthdate and
 * document stay null.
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
        document = passport?.toModel(),
        addressBirth = addressBirth.orEmpty(),
        addressReg = addressReg.orEmpty(),
        addressKorr = addressKorr ?: addressReg.orEmpty(),
        inn = inn.orEmpty(),
        phone = phone.orEmpty(),
        email = email.orEmpty(),
    )
}
