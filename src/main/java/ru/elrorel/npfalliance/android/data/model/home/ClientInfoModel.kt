/*
 * Holds one client's profile, contracts, offers, petition codes and notification settings, and
 * turns them into display values for the home and profile screens. The companion builders first
 * turn nullable DTO arrays into the model lists passed to the constructor. The computed properties
 * then read those lists on each access, so nothing derived is cached. Contract sums and chart
 * slices come from each contract's account totals, and contract cards are produced only when
 * profitability data is present. infoSMS and infoChannel are the only mutable state, and
 * switchSmsInfo flips infoSMS in place.
 */
package ru.elrorel.npfalliance.android.data.model.home

import com.google.gson.Gson
import java.util.Locale
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.enums.CommunicationType
import ru.elrorel.npfalliance.android.data.enums.ContractProgramType
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.enums.SexType
import ru.elrorel.npfalliance.android.extension.shortDate
import ru.elrorel.npfalliance.android.extension.toCurrency

data class ClientInfoModel(
    val snils: String,
    val lastName: String,
    val firstName: String,
    val secondName: String,
    val lastNameBirth: String,
    val firstNameBirth: String,
    val secondNameBirth: String,
    val birthdate: Long,
    val sex: SexType,
    val document: DocumentModel,
    val addressBirth: String,
    val addressReg: String,
    val addressKorr: String,
    val inn: String,
    val phone: String,
    val email: String,
    val profitability: ProfitabilityModel?,
    val notifUnreadCount: Long,
    val notification: NotificationModel?,
    val contracts: List<ContractModel>,
    val offers: List<OfferModel>,
    val petitions: List<String>,
    var infoSMS: Boolean,
    var infoChannel: CommunicationType
) {

    /**
     * Builds one pie slice per contract, in list order. The colour cycles through the palette by
     * index, so with a palette of three colours the fourth contract reuses the first colour. A
     * contract without an account adds a zero-value slice.
     */
    val chartData: List<PieChartModel> get() {

        return contracts.mapIndexed { index, contractModel ->
            PieChartModel(
                color = Constants.diagramColors[index % Constants.diagramColors.size],
                value = contractModel.account?.all ?: 0L,
                description = contractModel.contractNumber,
                contractModel.balance,
                contractModel.idSharer
            )
        }

    }

    val totalSum: String get() {
        0.0.toCurrency()
        var sum = 0L
        // A contract with no account adds zero, so an empty contract list still yields a formatted
        // zero.
        contracts.forEach { sum += (it.account?.all ?: 0L) }

        // amounts are stored in kopecks
        return (sum * 0.01).toCurrency()
    }

    val opsPercents: String get() {
        return this.profitability?.OPS ?: ""
    }

    val npoPercents: String get() {
        return this.profitability?.NPO ?: ""
    }

    val profitabilityYear: String get() {
        return this.profitability?.year ?: ""
    }

    fun getServicesHeader(): String {
        // For example, "Smith" and "John" give "Smith J.". An empty first name leaves only the
        // space and the dot.
        return "${this.lastName} ${this.firstName.firstOrNull() ?: ""}."

    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    val firstSecondName: String get() {

        // Lowercasing first and then title-casing the first character normalizes names stored in
        // upper case, so "JOHN" becomes "John". Title-casing uses the device's default locale, and
        // an empty name stays empty.
        val firstName = this.firstName.lowercase().let { s ->
            s.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        }

        val secondName = this.secondName.lowercase().let { s ->
            s.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        }

        return "$firstName $secondName"

    }

    fun getContracts(
        all: Boolean = true,
        personal: Boolean = false,
        corporate: Boolean = false,
        thirdParty: Boolean = false
    ): List<ContractCardModel>? {
        // The flags add to each other rather than narrowing the result. With the default all=true
        // plus personal=true, each personal contract appears twice.
        val resultList = mutableListOf<ContractModel>()
        if (all) {
            resultList += this.contracts
        }
        if (personal) {
            resultList += this.contracts.filter { it.program == ContractProgramType.PERSONAL }
        }
        if (corporate) {
            resultList += this.contracts.filter { it.program == ContractProgramType.CORPORATE }
        }
        if (thirdParty) {
            resultList += this.contracts.filter { it.program == ContractProgramType.THIRD_PARTY }
        }
        // Returns null both when profitability is missing and when no contract was selected. Each
        // card is told whether it is the only one in the result.
        return profitability?.let {
            resultList.map {
                it.toContractCardModel(resultList.size == 1)
            }
        }?.ifEmpty { null }
    }

    /**
     * Pairs each displayed value with the string resource id of its label. The sex label is
     * resolved through the application context on each access, so that context must already be
     * set.
     */
    val personalDataValues: List<Pair<String, Int>> get() {
        return listOf(
            Pair(
                "$lastName $firstName $secondName",
                R.string.info_field_title_full_name
            ),
            Pair(
                "$lastNameBirth $firstNameBirth $secondNameBirth",
                R.string.info_field_title_full_name_at_birth
            ),
            Pair(birthdate.shortDate(), R.string.info_field_title_birth_date),
            Pair(addressBirth, R.string.tf_birth_place),
            Pair(
                AllianceApplication.context.getString(sex.description),
                R.string.info_field_title_sex
            ),
            Pair(inn, R.string.tf_title_inn),
            Pair(snils, R.string.tf_title_snils),
            Pair("${document.series} ${document.number}", R.string.tf_passport_serial_and_number),
            Pair(document.subdiv, R.string.tf_passport_department_number),
            Pair(document.issue, R.string.tf_passport_issuer),
            Pair(document.date.shortDate(), R.string.tf_passport_date_issue),
            Pair(addressReg, R.string.tf_legal_address),
            Pair(addressKorr, R.string.tf_real_address),
            Pair(phone, R.string.info_field_title_phone_number),
            Pair(email, R.string.info_field_title_email)
        )
    }

    fun getContractModel(idSharer: Long?, contractNumber: String?): ContractModel? {
        // Both the sharer id and the contract number must match, and the first matching contract
        // wins.
        return contracts.firstOrNull { it.idSharer == idSharer && it.contractNumber == contractNumber }
    }

    fun getContractBySharerModel(idSharer: Long?): SelectContractModel? {
        // Matches by sharer id alone, so when several contracts share an id only the first is
        // converted.
        return contracts.firstOrNull { it.idSharer == idSharer }?.toSelectContractModel()
    }

    fun switchSmsInfo() {
        // The flag is part of the data class constructor, so flipping it also changes equals and
        // hashCode for this instance.
        infoSMS = !infoSMS
    }

    /**
     * Gson builds the JSON reflectively from the instance's fields, including the computed values'
     * backing data rather than the getters.
     */
    fun getToSource(): String = Gson().toJson(this)

    // Sample contract payload; it is also part of the Gson output of this model
    private val contractJson = """
{
    "idSharer": 150778,
    "contractNumber": "NPO-146-004-549-30",
    "signDate": 1558299600,
    "closeDate": null,
    "type": "P",
    "description": "Негосударственное пенсионное обеспечение",
    "schemaType": "НПО Личный",
    "investor": "Иванов Пётр Сергеевич",
    "sharer": "Иванов Пётр Сергеевич",
    "program": "C",
    "hashtag": "личные взносы",
    "download": true,
    "payable": true,
    "account": {
        "vznos": 3450143,
        "invest": 328966,
        "all": 3779109
    },
    "pension": null,
    "termMin": 5,
    "termMax": 25
} 
"""

    // Without contract petitions the client's petition codes are checked by the type's value
    fun isPetitionAvailable(type: PetitionType, contractPetitions: List<PetitionType>?): Boolean {
        // A non-null but empty contract list returns false even when the client's own petition
        // codes contain the type.
        return contractPetitions?.contains(type) ?: petitions.contains(type.value)
    }


    data class NotificationModel(
        val id: Long,
        val title: String,
        val message: String
    )

    companion object {
        /**
         * A null array yields an empty list, and the source order is kept.
         */
        fun createContractsList(dtoArray: ArrayList<ClientInfoDto.ContractDto>?): List<ContractModel> {
            val list = mutableListOf<ContractModel>()
            dtoArray?.let { dtoArrayList ->
                dtoArrayList.forEach {
                    list.add(ContractModel(it))
                }
            }
            return list
        }

        fun createOffersList(dtoArray: ArrayList<ClientInfoDto.OfferDto>?): List<OfferModel> {
            val list = mutableListOf<OfferModel>()
            dtoArray?.let { dtoArrayList ->
                dtoArrayList.forEach {
                    // Only the type, program and show flag of each offer are carried over.
                    list.add(OfferModel(it.type, it.program, it.show))
                }
            }
            return list
        }

        /**
         * Copies the codes into a new list, so later changes to the DTO array do not reach the
         * model.
         */
        fun createPetitionsList(dtoArray: ArrayList<String>?): List<String> {
            val list = mutableListOf<String>()
            dtoArray?.let { dtoArrayList ->
                dtoArrayList.forEach {
                    list.add(it)
                }
            }
            return list
        }
    }
}
