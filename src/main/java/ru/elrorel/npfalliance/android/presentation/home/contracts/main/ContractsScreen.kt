/*
 * Builds the home contracts screen from a client info model, or shows a plain error text when the
 * model is null. The composable holds no state of its own: every tap either navigates the root
 * NavController to another route or calls one of the callbacks the caller supplies. Petition
 * entries all go through one callback that takes a type, a contract selection and contract
 * details, and here only the type is ever filled in. The system bar colors are set only on the
 * branch where data is present.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.main

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.data.model.home.ContractDetailsModel
import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.home.contracts.components.AccountInfoCardView
import ru.elrorel.npfalliance.android.presentation.home.contracts.components.ContractsHeaderView
import ru.elrorel.npfalliance.android.presentation.home.contracts.components.ContractsSectionView
import ru.elrorel.npfalliance.android.presentation.home.contracts.components.OffersSectionView
import ru.elrorel.npfalliance.android.presentation.home.contracts.components.ServicesSectionView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * The opt-in is required because LocalOverscrollConfiguration, which is provided below, is
 * experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ContractsScreen(
    rootNavController: NavController,
    notificationsCounter: Int,
    model: ClientInfoModel?,
    onShowDetails: (id: Long) -> Unit,
    onShowNewPetition: (type: PetitionType?, data: SelectContractModel?, details: ContractDetailsModel?) -> Unit,
    onShowOffer: () -> Unit,
    onShowNewContracts: () -> Unit,
    onCreateClaim: () -> Unit,
) {
    val context = LocalContext.current
    // The controller is remembered, so the same instance is reused across recompositions of this
    // screen.
    val controller = rememberSystemUiController()
    // Back navigation is swallowed on this screen
    BackHandler(true) {}

    // A null model skips the whole layout, and with it the system bar color calls, and leaves just
    // the fallback text.
    if (model != null) {
        // These calls run on every recomposition that has a model, so each one re-applies violet
        // with dark icons to the status bar and white with light icons to the navigation bar.
        controller.setStatusBarColor(color = violet, darkIcons = true)
        controller.setNavigationBarColor(color = white, darkIcons = false)
        // Providing null turns off the overscroll effect for the scrolling column inside this
        // provider.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // A 20 dp violet strip at the top carries the status bar color down into the
                // content.
                Box(
                    modifier = Modifier
                        .background(violet)
                        .height(20.dp)
                        .fillMaxWidth()
                )
                // Both the notification and the name taps open MoreRootScreen, while the requests
                // tap opens SupportRootScreen.
                ContractsHeaderView(
                    name = model.firstSecondName,
                    counter = notificationsCounter,
                    onNotificationsClick = { rootNavController.navigate(Screen.MoreRootScreen.route) },
                    onRequestsClick = { rootNavController.navigate(Screen.SupportRootScreen.route) },
                    onNameClick = { rootNavController.navigate(Screen.MoreRootScreen.route) },
                )
                // onShowDetails is passed by position as the second argument, so the card and the
                // contract list both report to the same id handler.
                AccountInfoCardView(data = model, onShowDetails)
                Spacer(modifier = Modifier.height(10.dp))
                ContractsSectionView(
                    data = model,
                    onContractClick = { onShowDetails(it) },
                    onShowNewContracts = onShowNewContracts,
                )
                Spacer(modifier = Modifier.height(40.dp))
                // Requesting a document passes three nulls, so no petition type is preselected.
                // The other two petition entries set only the type.
                ServicesSectionView(
                    onRequestDocument = { onShowNewPetition(null, null, null) },
                    onUpdatePersonalData = {
                        onShowNewPetition(
                            PetitionType.CHANGE_PERSONAL_DATA,
                            null,
                            null
                        )
                    },
                    onChangeCommunication = {
                        onShowNewPetition(
                            PetitionType.COMMUNICATION_TYPE,
                            null,
                            null
                        )
                    },
                    onCalculator = { rootNavController.navigate(Screen.CalculatorScreen.route) },
                    onCreateClaim = onCreateClaim,
                ) {
                    // This trailing lambda fills the last function parameter of
                    // ServicesSectionView, and it also navigates to MoreRootScreen.
                    rootNavController.navigate(Screen.MoreRootScreen.route)
                }
                Spacer(modifier = Modifier.height(40.dp))
                // The Telegram link is opened through an ACTION_VIEW intent on the composition's
                // context, which hands it to whatever app handles the URI. The communication entry
                // here fires the same petition call as the one in the services section.
                OffersSectionView(
                    onTelegram = {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://t.me/example_channel")
                            )
                        )
                    },
                    onPersonalManager = { onShowOffer() },
                    onChangeCommunication = {
                        onShowNewPetition(
                            PetitionType.COMMUNICATION_TYPE,
                            null,
                            null
                        )
                    }
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    } else {
        Text("Something went wrong!")
    }
}

@Preview
@Composable
fun ContractsScreenPreview() {
    // The preview content is wrapped in AllianceTheme so that themed values resolve inside it.
    AllianceTheme {
        ComposableSingletonsContractsScreen.lambda_1()
    }
}
