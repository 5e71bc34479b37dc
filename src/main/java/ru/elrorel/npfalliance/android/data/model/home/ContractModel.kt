/*
 * Builds a display-ready contract from a ContractDto whose fields may be null, giving each missing
 * value a default: an empty string, zero, false, or a fixed fallback timestamp. Date strings are
 * turned into Long timestamps. Account and pension stay null when the DTO lacks them. The helpers
 * below derive currency text, card, selection and JSON forms from the same instance.
 */
package ru.elrorel.npfalliance.android.data.model.home

import com.google.gson.Gson

import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.enums.ContractProgramType
import ru.elrorel.npfalliance.android.extension.shortDate
import ru.elrorel.npfalliance.android.extension.timestamp
import ru.elrorel.npfalliance.android.extension.toCurrency

data class ContractModel(
    val idSharer: Long,
    val contractNumber: String,
    val signDate: Long? = null,
    val closeDate: Long? = null,
    val type: String,
    val description: String,
    val schemaType: String,
    val investor: String,
    val sharer: String,
    val program: ContractProgramType,
    val hashtag: String,
    val download: Boolean,
    val payable: Boolean,

    val account: AccountModel? = null,
    val pension: PensionModel? = null,

    val termMin: Int? = null,
    val termMax: Int? = null,
) {

    /**
     * Unlike signDate, a missing closeDate stays null rather than taking the fallback timestamp. A
     * missing type becomes "P", and program is chosen by ContractProgramType.determinate.
     */
    constructor(dto: ClientInfoDto.ContractDto) : this(
        idSharer = dto.idSharer ?: 0L,
        contractNumber = dto.contractNumber ?: "",
        signDate = dto.signDate?.timestamp("dd.MM.yyyy") ?: -30580707771L,
        closeDate = dto.closeDate?.timestamp("dd.MM.yyyy"),
        type = dto.type ?: "P",
        description = dto.description ?: "",
        schemaType = dto.schemaType ?: "",
        investor = dto.investor ?: "",
        sharer = dto.sharer ?: "",
        program = ContractProgramType.determinate(dto.program),
        hashtag = dto.hashtag ?: "",
        download = dto.download ?: false,
        payable = dto.payable ?: false,
        account = dto.account?.let { AccountModel(it.vznos ?: 0L, it.invest ?: 0L, it.all ?: 0L) },
        pension = dto.pension?.let {
            // Absent requisites still yield a RequisitesModel, with three empty strings.
            PensionModel(
                it.annuity ?: "",
                it.payStartDate?.timestamp("dd.MM.yyyy") ?: -30580707771L,
                it.payEndDate?.timestamp("dd.MM.yyyy") ?: -30580707771L,
                it.value ?: 0L,
                it.periodicity ?: "",
                PensionModel.RequisitesModel(
                    it.requisites?.bankName ?: "",
                    it.requisites?.BIC ?: "",
                    it.requisites?.account ?: "",
                ),
            )
        },

        termMin = dto.termMin,
        termMax = dto.termMax,
    )


    /**
     * The pattern takes the contract number as its first argument and the short date as its
     * second, so "No. %s of %s" gives the number followed by the formatted sign date.
     */
    fun numberAndDate(pattern: String): String =
        String.format(pattern, contractNumber, (signDate ?: -30580707771L).shortDate())

    // amounts are stored in kopecks
    val balance: String get() = ((account?.all ?: 0L) * 0.01).toCurrency()

    /**
     * For example, a vznos of 150000 kopecks becomes 1500.0 and is appended after a space to the
     * caller's label.
     */
    fun payment(pattern: String): String = pattern + " " + ((account?.vznos ?: 0L) * 0.01).toCurrency()

    fun invest(pattern: String): String = pattern + " " + ((account?.invest ?: 0L) * 0.01).toCurrency()

    /**
     * Serializes this whole model with Gson, nested account and pension included, so nulls and
     * defaults appear as stored.
     */
    val toSource: String get() = Gson().toJson(this)


    fun toContractCardModel(isAlone: Boolean): ContractCardModel {
        return ContractCardModel(this, isAlone)
    }

    fun toSelectContractModel(): SelectContractModel {
        // Null terms become 0, and a null signDate takes the same fallback timestamp as the
        // constructor.
        return SelectContractModel(idSharer, contractNumber, signDate ?: -30580707771L, termMin ?: 0, termMax ?: 0)
    }

}
