/*
 * Registers four destinations on the navigation graph, one for each of the contracts, calculator,
 * support and more routes of Screen. Each destination reads the shared, possibly null screen state
 * and view model when it composes, so a null state or view model yields empty or default content.
 * The two MutableState holders are how these screens request a HomeActivity cover screen: handlers
 * write the petition model into petitionDataState and the chosen cover into coverScreenState.
 */
package ru.elrorel.npfalliance.android.presentation.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.home.PetitionDataModel
import ru.elrorel.npfalliance.android.presentation.HomeActivity
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.home.more.MoreRootScreen
import ru.elrorel.npfalliance.android.presentation.home.support.SupportRootScreen

/**
 * onLogout is handed only to the more screen, and that screen can only call it with true.
 */
fun NavGraphBuilder.mainScreenNavGraph(
    navController: NavHostController,
    state: MainScreenState?,
    viewModel: MainViewModel?,
    petitionDataState: MutableState<PetitionDataModel>,
    coverScreenState: MutableState<HomeActivity.CoverScreens>,
    onLogout: (Boolean) -> Unit,
) {
    // Contracts screen
    composable(Screen.ContractsRootScreen.route) {
        // The content object is built on each composition and then run with this destination's
        // animation scope and back stack entry.
        MainScreenNavContent(
            navController,
            state,
            viewModel,
            petitionDataState,
            coverScreenState
        ).invoke(this, it)
    }

    // Calculator screen
    composable(Screen.CalculatorScreen.route) {
        MainScreenCalculatorContent(state, viewModel).invoke(this, it)
    }

    // Support screen
    composable(Screen.SupportRootScreen.route) {
        // The callbacks are recreated on each composition from the same state holders; newClaimId
        // is null whenever state is null.
        SupportRootScreen(
            onShowDraft = MainScreenClaimCallback(state, petitionDataState, coverScreenState),
            onCreateClaim = MainScreenChatCallback(viewModel, coverScreenState),
            newClaimId = state?.newClaimId,
            resetNewClaimId = MainScreenClearClaimIdCallback(viewModel),
            onSignPension = MainScreenPensionPetitionCallback(viewModel, coverScreenState)
        )
    }

    // More screen
    composable(Screen.MoreRootScreen.route) {
        // A null state gives an empty notification list and a counter of 0. The personal-data
        // handler fills a CHANGE_PERSONAL_DATA petition with the current client data and a hidden
        // back button, then selects PETITIONS_SCREEN. remember keeps one logout lambda until
        // onLogout itself changes.
        MoreRootScreen(
            personalData = state?.clientData,
            onSetNotificationDetails = { notif -> viewModel?.setNotificationDetails(notif) },
            notifications = state?.notifications ?: listOf(),
            notificationDetails = state?.notificationDetail,
            notificationsCounter = viewModel?.getNotificationsCounter() ?: 0,
            onShowChangePersonalData = {
                val petitionData =
                    PetitionDataModel(
                        type = PetitionType.CHANGE_PERSONAL_DATA,
                        isBackButtonVisible = false,
                        clientInfoData = state?.clientData
                    )
                petitionDataState.value = petitionData
                coverScreenState.value = HomeActivity.CoverScreens.PETITIONS_SCREEN
            },
            onLogout = remember(onLogout) { { onLogout(true) } }
        )
    }

}
