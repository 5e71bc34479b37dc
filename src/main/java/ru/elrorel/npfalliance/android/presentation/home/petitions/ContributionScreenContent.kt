/*
 * Composable entry for the contribution petition route: it builds the contribution screen from the
 * shared petition state and wires its callbacks to small handler classes that update the view
 * model and then navigate. Instances are called with the animation scope and the back-stack entry,
 * and neither is read here.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.data.model.home.PetitionDataModel
import ru.elrorel.npfalliance.android.presentation.home.petitions.contributions.ContributionsPetitionScreen

internal class ContributionScreenContent(
    private val navController: NavHostController,
    private val data: PetitionDataModel,
    private val state: NewPetitionState?,
    private val onClose: (needToConfirm: Boolean) -> Unit,
    private val onShowDataPicker: (
        selectedDate: String,
        dates: List<String>,
        onDataSelected: (String) -> Unit,
    ) -> Unit,
    private val viewModel: NewPetitionViewModel?,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, it: NavBackStackEntry) {
        // Close confirmation is fixed to true here instead of coming from data; a null state
        // yields an empty address and null screen state and model.
        ContributionsPetitionScreen(
            navController = navController,
            isBackButtonVisible = data.isBackButtonVisible,
            needToConfirm = true,
            state = state?.contributionState,
            model = state?.contractModel,
            address = state?.legalAddress ?: "",
            onEvent = ContributionEventHandler(viewModel),
            onSelectAddress = ContributionAddressSelected(viewModel, navController),
            onClose = onClose,
            onShowDataPicker = onShowDataPicker,
            onSelectContract = ContributionContractSelected(viewModel, state, navController)
        )
    }
}
