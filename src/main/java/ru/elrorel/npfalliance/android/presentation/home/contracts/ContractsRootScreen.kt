/*
 * Shows the contracts section as its own animated navigation graph nested inside the app's root
 * navigation. The contracts list is the start screen, and its detail request goes to the view
 * model rather than straight to a route. The view model's state carries the loaded contract
 * details, a loading flag, an optional alert and a flag that triggers navigation to the details
 * screen. The details, transactions and requisites screens read that shared state. Callbacks from
 * the caller, such as the period picker and new petition, are passed through unchanged.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts

import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlin.Pair
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.data.model.home.ContractDetailsModel
import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails.ContractDetailsScreen
import ru.elrorel.npfalliance.android.presentation.home.contracts.contractrequisites.ContractRequisitesScreen
import ru.elrorel.npfalliance.android.presentation.home.contracts.main.ContractsScreen
import ru.elrorel.npfalliance.android.presentation.home.contracts.transactions.TransactionsScreen
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet

@Composable
fun ContractsRootScreen(
    rootNavController: NavController,
    data: ClientInfoModel?,
    notificationsCounter: Int,
    onShowPeriodView: ((Long?, (Pair<Long, Long>) -> Unit) -> Unit)?,
    onShowNewPetition: (PetitionType?, SelectContractModel?, ContractDetailsModel?) -> Unit,
    onShowOffer: () -> Unit,
    onShowNewContracts: () -> Unit,
    onCreateClaim: () -> Unit,
    viewModel: ContractsRootViewModel? = hiltViewModel()
) {
    // The view model is nullable, so viewState can be null; every read below falls back to null
    // or, through the == true checks, to false.
    val viewState = viewModel?.state?.value

    val systemUiController = rememberSystemUiController()

    // Keyed on the controller, so the status bar colour is set once per controller instance;
    // onDispose is empty, so leaving this screen does not restore the previous colour.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(color = violet, darkIcons = true)
        onDispose {}
    }

    // This controller is separate from rootNavController and only knows the four contract routes
    // registered below.
    val contractsNavController = rememberAnimatedNavController()

    // The lambda passed to each slide receives the full width, so forward and back navigation both
    // enter from the right (offset it) and exit to the left (offset -it), each over 500 ms.
    AnimatedNavHost(
        navController = contractsNavController,
        startDestination = Screen.ContractsScreen.route,
        enterTransition = {
            slideInHorizontally(
                animationSpec = tween(
                    durationMillis = 500,
                ),
            ) { it }
        },
        exitTransition = {
            slideOutHorizontally(
                animationSpec = tween(
                    durationMillis = 500,
                ),
            ) { -it }
        },
        popEnterTransition = {
            slideInHorizontally(
                animationSpec = tween(
                    durationMillis = 500,
                ),
            ) { it }
        },
        popExitTransition = {
            slideOutHorizontally(
                animationSpec = tween(
                    durationMillis = 500,
                ),
            ) { -it }
        },
    ) {
        composable(
            route = Screen.ContractsScreen.route,
            enterTransition = {
                null
            },
        ) {
            // ContractsScreen gets the root controller so it can leave this graph, while the other
            // screens get contractsNavController.
            ContractsScreen(
                rootNavController = rootNavController,
                notificationsCounter = notificationsCounter,
                model = data,
                onShowDetails = {
                    viewModel?.getContractDetails(it)
                },
                onShowNewPetition = onShowNewPetition,
                onShowOffer = onShowOffer,
                onShowNewContracts = onShowNewContracts,
                onCreateClaim = onCreateClaim
            )
        }
        composable(
            route = Screen.ContractDetailsScreen.route,
        ) {
            // Details, transactions and requisites all read the same contractDetailsData, so they
            // show whichever contract was loaded last.
            ContractDetailsScreen(
                navController = contractsNavController,
                data = viewState?.contractDetailsData,
                clientData = data,
                onShowPeriodView = onShowPeriodView,
                onShowNewPetition = onShowNewPetition
            )
        }
        composable(
            route = Screen.TransactionsScreen.route,
        ) {
            TransactionsScreen(
                navController = contractsNavController,
                onShowPeriodView = onShowPeriodView,
                contractsDetails = viewState?.contractDetailsData
            )
        }
        composable(
            route = Screen.ContractRequisitesScreen.route,
        ) {
            ContractRequisitesScreen(
                navController = contractsNavController,
                model = viewState?.contractDetailsData
            )
        }
    }

    // The dialog stays visible while alertVM is non-null; confirm and dismiss are both sent to the
    // view model.
    viewState?.alertVM?.let {
        PresentDialog(
            viewModel = it,
            onConfirm = { viewModel?.onDialogConfirm() },
            onDismiss = { viewModel?.onDialogDismiss() }
        )
    }

    // Drawn after the nav host, so the progress view sits on top of the current screen.
    if (viewState?.isLoading == true) {
        LoadingProgressView()
    }

    // Navigation happens during composition, so navigate runs again on every recomposition for as
    // long as showContractDetails stays true; resetTransition is called just before it.
    if (viewState?.showContractDetails == true) {
        viewModel?.resetTransition()
        contractsNavController.navigate(Screen.ContractDetailsScreen.route)
    }
}

/**
 * Preview wrapped in the app theme.
 */
@Preview
@Composable
fun ContractsRootScreenPreview() {
    AllianceTheme {
        lambda1()
    }
}
