/*
 * Immutable snapshot of the claims screen: an optional error alert, separate loading flags for the
 * list and for one claim's details, the claims, and the chosen claim's details.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claims

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.common.ClaimInfoModel
import ru.elrorel.npfalliance.android.data.model.common.ClaimModel

data class ClaimsState(
    val alertVM: AlertViewModel? = null,

    val isLoading: Boolean = false,
    val isClaimsLoading: Boolean = false,
    val claims: List<ClaimModel> = emptyList(),
    val claimInfo: ClaimInfoModel? = null
)
