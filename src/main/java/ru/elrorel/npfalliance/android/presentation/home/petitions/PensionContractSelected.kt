/*
 * Click handler that hands the pension contracts from the state to the view model, tagged PENSION,
 * then opens the same contract selection screen that contributions use.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.SetSharerType

internal class PensionContractSelected(
    private val viewModel: NewPetitionViewModel?,
    private val state: NewPetitionState?,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // A null state passes null contracts, and navigation still runs when the view model is
        // null.
        viewModel?.setSelectContracts(
            state?.petNContracts,
            SetSharerType.PENSION,
        )
        navController.navigate(Screen.SelectContractScreen.route)
    }
}
