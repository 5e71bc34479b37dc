package ru.elrorel.npfalliance.android.data.dto.common

/**
 * Every field is nullable, so a default applies only when an argument is omitted and readers must
 * still handle null. Collection fields default to null, not to an empty list.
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
     * Unlike the other nested types, all three fields are non-null with no defaults, so every
     * instance must be built with them.
     */
    data class OfferDto(
        val type: String,
        val program: String,
        val show: Boolean
    )

    /**
     * Values are held as strings, so callers must parse them before doing arithmetic.
     */
    data class ProfitabilityDto(
        val OPS: String = "",
        val NPO: String = "",
        val year: String = ""
    )
}
