/*
 * Immutable support screen state; claim info and claim id both default to null.
 */
package ru.elrorel.npfalliance.android.presentation.home.support

import ru.elrorel.npfalliance.android.data.model.common.ClaimInfoModel

data class SupportRootState(
    val claimInfo: ClaimInfoModel? = null,
    val claimId: String? = null,
)
