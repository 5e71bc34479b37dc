/*
 * Wraps one claim or petition built from DTOs and adds derived read-only values for display: a Y/N
 * flag, a formatted creation date, a petition kind inferred from which payload is set, and whether
 * a claim is still open. statusMap can be reassigned and comments is a mutable list; the other
 * fields are fixed at construction.
 */
package ru.elrorel.npfalliance.android.data.model.common

import ru.elrorel.npfalliance.android.data.dto.common.ClaimInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.FileDto
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.extension.shortDate

data class ClaimInfoModel(
    val id: String,
    val type: PetitionType,
    val status: String?,
    var statusMap: List<ClaimInfoDto.StatusItemDto>? = emptyList(),
    val dateCreated: Long?,
    val title: String,
    val client: ClientInfoDto?,
    val files: List<FileDto>? = emptyList(),
    val comments: MutableList<ClaimMessageModel>? = ArrayList(),
    val petN: ClaimInfoDto.PetitionNPODto?,
    val pet2NDFL: ClaimInfoDto.Petition2NDFLDto?,
    val petCTC: ClaimInfoDto.PetitionCTCDto?,
    val petCBR: ClaimInfoDto.PetitionCBRDto?,
    val form: ClaimInfoDto.FormDto?,
    val npo: ClaimInfoDto.NpoDto?,
    val ops: ClaimInfoDto.OpsDto?,
    val oldCrm: Boolean,
    val documents: List<ClaimDocumentModel> = emptyList()
) {

    val oldCrmValue: String
        get() {
            return if (oldCrm) "Y" else "N"
        }

    /**
     * Null when no creation timestamp is set.
     */
    val dateCreatedValue: String?
        get() {
            return dateCreated?.shortDate()
        }

    /**
     * Checks payloads in a fixed order, so the first non-null one wins: with both petN and petCBR
     * set, PENSION is returned. form counts only when all four petitions are null, and null means
     * none is set.
     */
    val petitionType: PetitionType?
        get() {
            return when {
                petN != null -> PetitionType.PENSION
                pet2NDFL != null -> PetitionType.NDFL
                petCTC != null -> PetitionType.CONTRIBUTIONS
                petCBR != null -> PetitionType.CHANGE_BANK_REQUISITES
                form != null -> PetitionType.CHANGE_PERSONAL_DATA
                else -> null
            }
        }

    /**
     * The comparison ignores case, so "done" also ends a claim; a null status keeps a CLAIM
     * active, since null never equals either string.
     */
    val isClaimActive: Boolean
        get() {
            return type == PetitionType.CLAIM &&
                    status?.uppercase() != "DONE" &&
                    status?.uppercase() != "CLOSED"
        }

}
