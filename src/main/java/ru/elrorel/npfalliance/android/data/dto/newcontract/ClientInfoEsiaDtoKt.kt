@file:JvmName("ClientInfoEsiaDtoKt")

package ru.elrorel.npfalliance.android.data.dto.newcontract

import ru.elrorel.npfalliance.android.data.dto.common.toModel
import ru.elrorel.npfalliance.android.data.enums.SexType
import ru.elrorel.npfalliance.android.data.model.common.ClientInfoCRMModel
import ru.elrorel.npfalliance.android.data.model.newcontract.ClientInfoEsiaModel

/**
 * Null names become empty strings, while a null document stays null.
 */
fun ClientInfoEsiaDto.toModel(): ClientInfoEsiaModel = ClientInfoEsiaModel(
    lastName = this.lastName.orEmpty(),
    firstName = this.firstName.orEmpty(),
    secondName = this.secondName.orEmpty(),
    document = this.document?.toModel()
)

/**
 * Only the names and document come from this DTO. Every other CRM field gets an empty string, a
 * null birthdate, or the fixed SexType.MALE value.
 */
fun ClientInfoEsiaDto.toClientInfoCrmModel(): ClientInfoCRMModel = ClientInfoCRMModel(
    snils = "",
    lastName = this.lastName.orEmpty(),
    firstName = this.firstName.orEmpty(),
    secondName = this.secondName.orEmpty(),
    lastNameBirth = "",
    firstNameBirth = "",
    secondNameBirth = "",
    birthdate = null,
    sex = SexType.MALE.value,
    passport = this.document?.toModel(),
    addressBirth = "",
    addressReg = "",
    addressKorr = "",
    inn = "",
    phone = "",
    email = ""
)
