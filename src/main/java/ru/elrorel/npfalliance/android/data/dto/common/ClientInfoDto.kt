/*
 * Converts a server client record, whose fields may all be null, into a ClientInfoModel with
 * non-null values. Missing strings become empty text and missing counters and flags become zero or
 * false. Enum-like strings and nested objects go to the model types' own factories and
 * constructors. The nested classes only carry data, and all conversion runs through
 * toClientInfoModel.
 */
package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.enums.CommunicationType
import ru.elrorel.npfalliance.android.data.enums.SexType
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.data.model.home.DocumentModel
import ru.elrorel.npfalliance.android.data.model.home.ProfitabilityModel
import ru.elrorel.npfalliance.android.extension.applyMask
import ru.elrorel.npfalliance.android.extension.timestamp

fun ClientInfoDto.toClientInfoModel(): ClientInfoModel {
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

/**
 * Every field is nullable, so a record with keys left out still builds. Most strings default to
 * empty text, and nested objects and lists default to null. secondNameBirth defaults to null, so
 * the mapper uses secondName in its place.
 */
data class ClientInfoDto(
    val addressBirth: String? = "",
    val addressKorr: String? = "",
    val addressReg: String? = "",
    val birthdate: String? = "",
    val contracts: ArrayList<ContractDto>? = null,
    val document: DocumentExDto? = null,
    val email: String? = "",
    val firstName: String? = "",
    val firstNameBirth: String? = "",
    val infoChannel: String? = "",
    val infoSMS: Boolean? = false,
    val inn: String? = "",
    val lastName: String? = "",
    val lastNameBirth: String? = "",
    val notifUnreadCount: Long? = 0,
    val notification: NotificationDto? = null,
    val offers: ArrayList<OfferDto>? = null,
    val petitions: ArrayList<String>? = null,
    val phone: String? = "",
    val profitability: ProfitabilityDto? = null,
    val secondName: String? = "",
    val secondNameBirth: String? = null,
    val sex: String? = "",
    val snils: String? = ""
) {
    data class ContractDto(
        val account: AccountDto? = null,
        val closeDate: String? = null,
        val contractNumber: String? = "",
        val description: String? = "",
        val download: Boolean? = null,
        val hashtag: String? = "",
        val idSharer: Long? = null,
        val investor: String? = "",
        val payable: Boolean? = null,
        val pension: PensionDto? = null,
        val program: String? = "",
        val schemaType: String? = "",
        val sharer: String? = "",
        val signDate: String? = null,
        val termMin: Int? = null,
        val termMax: Int? = null,
        val type: String? = ""
    )

    data class NotificationDto(
        val id: Long = 0,
        val title: String = "",
        val message: String = ""
    )

    /**
     * Unlike the other nested classes, all three fields are non-null with no defaults, so each
     * offer must supply type, program and show.
     */
    data class OfferDto(
        val type: String,
        val program: String,
        val show: Boolean
    )

    data class ProfitabilityDto(
        val OPS: String = "",
        val NPO: String = "",
        val year: String = ""
    )
}
