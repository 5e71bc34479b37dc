/*
 * Renders the contracts destination of the home navigation graph. It gives ContractsRootScreen the
 * root nav controller, the client data and the notification count, and maps its callbacks to view
 * model calls or to writes into the shared cover screen and petition data states. New petition,
 * new contract and new claim requests each open a cover screen, while offer requests go to the
 * view model.
 */
package ru.elrorel.npfalliance.android.presentation.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.data.model.home.PetitionDataModel
import ru.elrorel.npfalliance.android.presentation.HomeActivity
import ru.elrorel.npfalliance.android.presentation.home.contracts.ContractsRootScreen

/** Contracts destination of the home navigation graph. */
internal class MainScreenNavContent(
    private val navController: NavHostController,
    private val state: MainScreenState?,
    private val viewModel: MainViewModel?,
    private val petitionData: MutableState<PetitionDataModel>,
    private val coverScreenState: MutableState<HomeActivity.CoverScreens>
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A null view model gives a notification count of 0 and makes the offer request do
        // nothing. A null state gives null client data. In the petition lambda, a null state also
        // gives empty contract lists, and the cover screen still switches to petitions.
        ContractsRootScreen(
            rootNavController = navController,
            data = state?.clientData,
            notificationsCounter = viewModel?.getNotificationsCounter() ?: 0,
            onShowPeriodView = showPeriodViewCallback(viewModel),
            onShowNewPetition = { petitionType, contractInfoModel, addedContractInfo ->
                // A missing petition type opens the petition list, so its steps show a back button
                val isComplaint = petitionType == null
                petitionData.value = PetitionDataModel(
                    type = petitionType,
                    isBackButtonVisible = isComplaint,
                    clientInfoData = state?.clientData,
                    contractModel = contractInfoModel,
                    contractDetailsModel = addedContractInfo,
                    petNContracts = state?.petNContracts ?: listOf(),
                    ctcContracts = state?.ctcContracts ?: listOf(), )
                coverScreenState.value = HomeActivity.CoverScreens.PETITIONS_SCREEN
            },
            onShowOffer = {
                viewModel?.showOffer()
            },
            onShowNewContracts = {
                coverScreenState.value = HomeActivity.CoverScreens.NEW_CONTRACT_SCREEN
            },
            onCreateClaim = {
                coverScreenState.value = HomeActivity.CoverScreens.NEW_CLAIM_SCREEN
            }
        )
    }
}
