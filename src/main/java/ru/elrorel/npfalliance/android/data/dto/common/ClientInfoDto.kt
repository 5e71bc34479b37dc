package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.enums.CommunicationType
import ru.elrorel.npfalliance.android.data.enums.SexType
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.data.model.home.DocumentModel
import ru.elrorel.npfalliance.android.data.model.home.ProfitabilityModel
import ru.elrorel.npfalliance.android.extension.applyMask
import ru.elrorel.npfalliance.android.extension.timestamp

/**
 * Unlike the CRM mapping, the correspondence address here does not fall back to the registration
 * address. Birthdate is never null, and document and profitability models are always built.
 */
fun ClientInfoDto.toClientInfoModel(): ClientInfoModel {
    // The mask applies only to a present phone; a missing one becomes an empty string.
    return ClientInfoModel(
        snils = snils.orEmpty(),
        lastName = lastName.orEmpty(),
        firstName = firstName.orEmpty(),
        secondName = secondName.orEmpty(),
        lastNameBirth = lastNameBirth ?: lastName.orEmpty(),
        firstNameBirth = firstNameBirth ?: firstName.orEmpty(),
        secondNameBirth = secondNameBirth ?: secondName.orEmpty(),
        // fixed fallback timestamp when no birthdate is given
        birthdate = birthdate?.timestamp("dd.MM.yyyy") ?: -30580707771L,
        sex = SexType.determinate(sex),
        document = DocumentModel(document),
        addressBirth = addressBirth.orEmpty(),
        addressReg = addressReg.orEmpty(),
        addressKorr = addressKorr.orEmpty(),
        inn = inn.orEmpty(),
        phone = phone?.applyMask("+# (###) ###-##-##").orEmpty(),
        email = email.orEmpty(),
        profitability = ProfitabilityModel(profitability),
        notifUnreadCount = notifUnreadCount ?: 0,
        notification = notification?.let {
            // A missing notification leaves the field null rather than building an empty model.
            ClientInfoModel.NotificationModel(
                id = it.id,
                title = it.title,
                message = it.message
            )
        },
        contracts = ClientInfoModel.createContractsList(contracts),
        offers = ClientInfoModel.createOffersList(offers),
        petitions = ClientInfoModel.createPetitionsList(petitions),
        infoSMS = infoSMS ?: false,
        infoChannel = CommunicationType.determinate(infoChannel)
    )
}
