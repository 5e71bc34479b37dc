/*
 * Builds the pension request screen as a navigation destination from the petition data, the shared
 * NewPetitionState and the view model. Screen events, bank-source selection and contract selection
 * go to handler objects built from the view model, plus the navController and state where a
 * handler needs them. The data picker and close callbacks pass through unchanged.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.data.model.home.PetitionDataModel
import ru.elrorel.npfalliance.android.presentation.home.petitions.pension.RequestPensionPetitionScreen

internal class PensionPetitionDestination(
    private val navController: NavHostController,
    private val data: PetitionDataModel,
    private val state: NewPetitionState?,
    private val onShowDataPicker: (String, List<String>, (String) -> Unit) -> Unit,
    private val onClose: (Boolean) -> Unit,
    private val viewModel: NewPetitionViewModel?
) {

    /**
     * needToConfirm is fixed to true. A new handler object is built for each of the three
     * callbacks every time this composable runs.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope, it: NavBackStackEntry
    ) {
        // A null state gives the screen null pension state and a null contract model.
        RequestPensionPetitionScreen(
            navController = navController,
            isBackButtonVisible = data.isBackButtonVisible,
            needToConfirm = true,
            state = state?.pensionState,
            model = state?.contractModel,
            onEvent = PensionEventHandler(viewModel),
            onSelectBank = PensionBankSourceSelected(viewModel, navController),
            onSelectContract = PensionContractSelected(viewModel, state, navController),
            onShowDataPicker = onShowDataPicker,
            onClose = onClose,
        )
    }
}
