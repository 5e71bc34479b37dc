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
 * A null state or viewModel is tolerated throughout: screens get empty lists, a zero counter or
 * null data instead of failing.
 */
fun NavGraphBuilder.navGraph(
    navController: NavHostController,
    state: MainScreenState?,
    viewModel: MainViewModel?,
    petitionDataState: MutableState<PetitionDataModel?>,
    coverScreenState: MutableState<HomeActivity.CoverScreens?>,
    onLogout: (Boolean) -> Unit,
) {
    // Contracts screen
    composable(Screen.ContractsRootScreen.route) {
        ContractsRootContent(
            navController,
            state,
            viewModel,
            petitionDataState,
            coverScreenState
        )
    }

    // Calculator screen
    composable(Screen.CalculatorScreen.route) {
        CalculatorContent(state, viewModel)
    }

    // Support screen
    composable(Screen.SupportRootScreen.route) {
        SupportRootScreen(
            onClaimSubmit = SupportClaimSubmitAction(state, petitionDataState, coverScreenState),
            onCoverChange = SupportCoverChangeAction(viewModel, coverScreenState),
            subjects = state?.newClaimId,
            onNewClaim = SupportNewClaimAction(viewModel),
            onClose = SupportCloseAction(viewModel, coverScreenState)
        )
    }

    // More screen
    composable(Screen.MoreRootScreen.route) {
        // remember keyed on onLogout keeps the same lambda across recompositions until onLogout
        // changes. Logout from this screen always passes true.
        MoreRootScreen(
            clientData = state?.clientData,
            onNotificationSelected = { notif -> viewModel?.setNotificationDetails(notif) },
            notifications = state?.notifications ?: listOf(),
            notificationDetail = state?.notificationDetail,
            notificationsCounter = viewModel?.notificationsCounter ?: 0,
            onDataChange = {
                val petitionData =
                    PetitionDataModel(
                        petitionType = PetitionType.CHANGE_PERSONAL_DATA,
                        isOtherProduct = false,
                        clientData = state?.clientData
                    )
                petitionDataState.value = petitionData
                coverScreenState.value = HomeActivity.CoverScreens.PETITIONS_SCREEN
            },
            onLogout = remember(onLogout) { { onLogout(true) } }
        )
    }

}
