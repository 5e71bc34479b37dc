/*
 * Click action that hands the claim's id to the supplied onSignPension callback.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claim

import ru.elrorel.npfalliance.android.data.model.common.ClaimInfoModel

internal class ClaimSignAction(
    private val onSignPension: (String) -> Unit,
    private val data: ClaimInfoModel,
) : () -> Unit {
    override fun invoke() {
        // The callback receives only the id, not the whole claim.
        onSignPension(data.id)
    }
}
