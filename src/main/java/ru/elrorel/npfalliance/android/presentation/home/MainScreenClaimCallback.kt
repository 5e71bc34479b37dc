/*
 * Builds petition data from a selected claim and then shows the petitions cover screen, with the
 * shared petition state written before the cover screen changes.
 */
package ru.elrorel.npfalliance.android.presentation.home

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.model.common.ClaimInfoModel
import ru.elrorel.npfalliance.android.data.model.home.PetitionDataModel
import ru.elrorel.npfalliance.android.presentation.HomeActivity

/** Opens the petitions screen for the selected claim. */
internal class MainScreenClaimCallback(
    private val state: MainScreenState?,
    private val petitionData: MutableState<PetitionDataModel>,
    private val coverScreenState: MutableState<HomeActivity.CoverScreens>
): Function1<ClaimInfoModel, Unit> {
    override operator fun invoke(claimInfo: ClaimInfoModel) {
        // The petition type comes from the claim itself and the back button is always hidden.
        // Client data is null when the state is null.
        petitionData.value = PetitionDataModel(
            claimInfo.petitionType,
            isBackButtonVisible = false,
            clientInfoData = state?.clientData,
            claimInfoData = claimInfo
        )
        coverScreenState.value = HomeActivity.CoverScreens.PETITIONS_SCREEN
    }
}
