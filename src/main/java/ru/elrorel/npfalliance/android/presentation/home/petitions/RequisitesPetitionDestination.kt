/*
 * Builds the requisites request screen as a navigation destination and wires its callbacks
 * straight to the petition view model and the navController. Choosing a bank or a contract first
 * tells the view model what is being selected, then opens a separate route.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.data.model.home.PetitionDataModel
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.SetSharerType
import ru.elrorel.npfalliance.android.presentation.home.petitions.requisites.RequisitesPetitionScreen

internal class RequisitesPetitionDestination(
    private val navController: NavHostController,
    private val data: PetitionDataModel,
    private val state: NewPetitionState?,
    private val onClose: (Boolean) -> Unit,
    private val viewModel: NewPetitionViewModel?
) {

    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope, it: NavBackStackEntry
    ) {
        // onSelectBank stores the isBankSource flag in the view model before navigating, so the
        // flag is already set when the bank search route opens. onSelectContract maps the client's
        // contracts to selection models and tags them REQUISITES before SelectContractScreen
        // opens. The list is null if clientInfoData or its contracts are null; two contracts give
        // a list of two.
        RequisitesPetitionScreen(
            navController = navController,
            isBackButtonVisible = data.isBackButtonVisible,
            needToConfirm = true,
            state = state?.requisitesState,
            contractModel = state?.contractModel,
            onEvent = { event ->
                viewModel?.onEvent(event)
            },
            onSelectBank = { isBankSource ->
                viewModel?.setBankSource(isBankSource)
                navController.navigate(Screen.FindBankScreen.route)
            },
            onSelectContract = {
                viewModel?.setSelectContracts(
                    contracts = data.clientInfoData?.contracts?.map { it.toSelectContractModel() },
                    type = SetSharerType.REQUISITES
                )
                navController.navigate(Screen.SelectContractScreen.route)
            },
            onClose = onClose,
        )
    }
}
