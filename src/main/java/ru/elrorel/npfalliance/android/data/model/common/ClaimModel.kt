/*
 * Wraps a claim record and derives display values from it on each read: a short date, a "Y"/"N"
 * oldCrm flag, a status colour and a visibility flag.
 */
package ru.elrorel.npfalliance.android.data.model.common

import androidx.compose.ui.graphics.Color
import ru.elrorel.npfalliance.android.data.enums.ClaimType
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.extension.shortDate
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGreen
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet

data class ClaimModel(
    val id: String,
    val type: PetitionType,
    val appNumber: String,
    val title: String,
    val status: ClaimType,
    val statusName: String,
    val dateCreated: Long,
    val oldCrm: Boolean
) {
    val dateCreatedValue: String
        get() = dateCreated.shortDate()

    val oldCrmValue: String
        get() = if (oldCrm) "Y" else "N"

    val color: Color
        get() = when (status) {
            ClaimType.CREATED,
            ClaimType.AGREEMENT_PROCESSING,
            ClaimType.AGREEMENT_SIGNING, ClaimType.WORK -> violet
            ClaimType.CLOSED, ClaimType.DONE, ClaimType.SIGNED -> lightGreen
            ClaimType.DRAFT -> red
            else -> lightGreen
        }

    /**
     * False only when the claim is a DRAFT of one of the four NEW_ petition types. For example,
     * NEW_OPS with DRAFT is hidden, while NEW_OPS with WORK is shown.
     */
    val isNeedToShow: Boolean
        get() = (type != PetitionType.NEW_IPD &&
                type != PetitionType.NEW_OPS &&
                type != PetitionType.NEW_NPO &&
                type != PetitionType.NEW_PDS) ||
                status != ClaimType.DRAFT

}
