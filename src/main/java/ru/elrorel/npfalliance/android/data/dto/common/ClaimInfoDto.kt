/*
 * Describes one claim and its optional petition, form, contract and pension sections, and works
 * out from them which documents the user can download. Each section is nullable, and a missing
 * section adds nothing to the result. documents() visits the sections in a fixed order and reads
 * their flags together with the claim-level status and type, so the result depends on the whole
 * object. The nested classes are plain holders, apart from getTerms and signYear, which derive
 * display values from their own fields.
 */
package ru.elrorel.npfalliance.android.data.dto.common

import java.util.Calendar
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.common.ClaimDocumentModel

data class ClaimInfoDto(
    val id: String,
    val type: String,
    val status: String,
    val statusMap: List<StatusItemDto>? = emptyList(),
    /** Дата создания */
    val dateCreated: Long?,
    /** Заголовок заявления */
    val title: String,
    val client: ClientInfoDto?,
    val files: List<FileDto>? = emptyList(),
    val comments: List<ClaimMessageDto>? = emptyList(),
    val petN: PetitionNPODto? = null,
    val pet2NDFL: Petition2NDFLDto? = null,
    val petCTC: PetitionCTCDto? = null,
    val petCBR: PetitionCBRDto? = null,
    val form: FormDto? = null,
    val npo: NpoDto? = null,
    val ops: OpsDto? = null,
    val oldCrm: Boolean? = null,
) {
    /**
     * Builds a new mutable list on each call, in this order: form, NPO petition, 2-NDFL, CTC, CBR,
     * NPO contracts, OPS files, and finally the IPD contract. Nullable Boolean flags are compared
     * with == true, so a null flag counts as false.
     */
    fun documents() = mutableListOf<ClaimDocumentModel>().apply {
        form?.apply {
            if (downloadForm == true) {
                add(ClaimDocumentModel("FORM_FULL", "Анкета"))
            }
        }

        // PetitionNPODto has no status field, so status here is the claim's own status. For
        // example, "AGREEMENT_SIGNING" adds the sample, the statement and the form, which is three
        // entries. "DONE" adds the statement and the form, and also the stamped agreement when
        // downloadAgreement is true.
        petN?.apply {
            if (status == "AGREEMENT_SIGNING")
                add(ClaimDocumentModel("PET_N_AGREEMENT_SAMPLE", "Образец соглашения"))
            if (status == "SIGNED" || status == "AGREEMENT_SIGNING" || status == "AGREEMENT_PROCESSING" || status == "DONE") {
                add(ClaimDocumentModel("PET_N_FULL", "Заявление"))
                add(ClaimDocumentModel("PET_N_FORM_FULL", "Анкета"))
            }
            // Both conditions must hold: the claim status is past signing and the petition's
            // downloadAgreement flag is true.
            if ((status == "AGREEMENT_PROCESSING" || status == "DONE") && downloadAgreement == true)
                add(ClaimDocumentModel("PET_N_AGREEMENT_STAMP", "Соглашение"))
        }

        pet2NDFL?.apply {
            if (downloadStatement == true) {
                add(ClaimDocumentModel("PET_2NDFL_FULL", "Скачать справку"))
            }
        }

        petCTC?.apply {
            if (downloadStatement == true) {
                add(ClaimDocumentModel("PET_CTC_FULL", "Скачать справку"))
            }
        }

        // Unlike the other petitions, CBR has no download flag, so its statement is listed
        // whenever this section is present.
        petCBR?.apply {
            add(ClaimDocumentModel("PET_CBR_FULL", "Скачать заявление"))
        }

        npo?.apply {
            if (downloadContract2 == true) {
                add(ClaimDocumentModel("CLAIM_NPO2", "Скачать личный договор"))
            }
            if (downloadContract3 == true) {
                add(ClaimDocumentModel("CLAIM_NPO3", "Скачать корпоративный договор"))
            }
        }

        ops?.apply {
            // Inside this block files resolves to OpsDto.files, not the claim's own files list.
            // Each file gets an empty code, its type as the title (or "" when type is null) and
            // its id as the third argument.
            files?.forEach { item -> add(ClaimDocumentModel("", item.type ?: "", item.id)) }
        }

        // Depends only on the claim type, so this entry can appear even when every section is
        // null.
        if (type == PetitionType.NEW_IPD.value) {
            add(ClaimDocumentModel("CLAIM_IPD", "Скачать договор"))
        }
    }

    data class StatusItemDto(
        val code: String,
        val name: String,
    )

    /**
     * Заявление НПО
     */
    data class PetitionNPODto(
        val requisites: RequisitesDto? = null,
        val contract: Long?,
        val term: Int?,
        val termMin: Int?,
        val termMax: Int?,
        val periodicity: String?,
        val downloadAgreement: Boolean?,
    ) {
        /**
         * Builds an inclusive range of terms as strings, for example termMin 3 and termMax 5 give
         * ["3", "4", "5"]. It returns an empty list when either bound is null or when termMin is
         * greater than termMax.
         */
        fun getTerms() =
            if (termMin != null && termMax != null)
                (termMin..termMax).map { it.toString() }
            else listOf()
    }

    data class RequisitesDto(
        val bankName: String? = null,
        val accountPersonal: String? = null,
        val accountCorrespondent: String? = null,
        val bic: String? = null,
        val inn: String? = null,
    )

    data class Petition2NDFLDto(
        val type: String? = null,
        val period: Int? = null,
        val quantity: Int? = null,
        val downloadStatement: Boolean? = null,
        val address: String? = null,
    )

    data class PetitionCTCDto(
        val idSharer: Long? = null,
        val contractDate: Long? = null,
        val type: String? = null,
        val period: Int? = null,
        val quantity: Int? = null,
        val downloadStatement: Boolean? = null,
        val address: String? = null,
    ) {
        /**
         * Treats contractDate as seconds, multiplying by 1000 to get milliseconds, and reads the
         * year in the device's default time zone. A null date is replaced by 0, which gives the
         * epoch year in that zone.
         */
        fun signYear() =
            Calendar.getInstance().apply { timeInMillis = 1000 * (contractDate ?: 0L) }
                .get(Calendar.YEAR)
    }

    data class PetitionCBRDto(
        val requisites: RequisitesDto? = null,
        val contracts: List<Long>? = emptyList(),
    )

    data class FormDto(
        val snils: String? = null,
        val lastName: String? = null,
        val firstName: String? = null,
        val secondName: String? = null,
        val lastNameBirth: String? = null,
        val firstNameBirth: String? = null,
        val secondNameBirth: String? = null,
        val sex: String? = null,
        val birthdate: String? = null,
        val addressBirth: String? = null,
        val inn: String? = null,
        val passport: DocumentExDto? = null,
        val email: String? = null,
        val phone1: String? = null,
        val phone2: String? = null,
        val phone3: String? = null,
        val downloadForm: Boolean? = null,
        val addressReg: String? = null,
        val addressKorr: String? = null,
    )

    data class NpoDto(
        val id: String? = null,
        val type: String? = null,
        val snils: String? = null,
        val lastName: String? = null,
        val firstName: String? = null,
        val secondName: String? = null,
        val sex: String? = null,
        val birthdate: Long? = null,
        val addressBirth: String? = null,
        val passport: DocumentDto? = null,
        val addressReg: String? = null,
        val addressKorr: String? = null,
        val email: String? = null,
        val phone: String? = null,
        val retentionDateStart: Int? = null,
        val persPayPerc: Int? = null,
        val downloadContract2: Boolean? = null,
        val downloadContract3: Boolean? = null,
    )

    data class OpsDto(
        val id: String? = null,
        val snils: String? = null,
        val lastName: String? = null,
        val firstName: String? = null,
        val secondName: String? = null,
        val lastNameBirth: String? = null,
        val firstNameBirth: String? = null,
        val secondNameBirth: String? = null,
        val sex: String? = null,
        val birthdate: Long? = null,
        val addressBirth: String? = null,
        val inn: String? = null,
        val passport: DocumentDto? = null,
        val addressReg: String? = null,
        val addressKorr: String? = null,
        val email: String? = null,
        val phone1: String? = null,
        val phone2: String? = null,
        val phone3: String? = null,
        val files: List<FileDto>? = null,
    )
}
