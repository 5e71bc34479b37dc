/*
 * Click handler that hands the contribution contracts from the state to the view model, tagged
 * CONTRIBUTION, then opens the contract selection screen.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.SetSharerType

internal class ContributionContractSelected(
    private val viewModel: NewPetitionViewModel?,
    private val state: NewPetitionState?,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // A null state passes null contracts, and navigation still runs when the view model is
        // null.
        viewModel?.setSelectContracts(
            state?.ctcContracts,
            SetSharerType.CONTRIBUTION,
        )
        navController.navigate(Screen.SelectContractScreen.route)
    }
}
