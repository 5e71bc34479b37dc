/*
 * Hosts a contract-creation flow as a full-screen white layer with two stacked parts. The lower
 * part is an animated navigation host that starts at contract-type selection and routes to the
 * form, the NPO availability check or the personal-data-source screen. The upper part is an
 * overlay that holds the ESIA screen. The view model is initialized with the passed client info,
 * percents and npoType, and its state is read into rootState, which feeds both the routing
 * decisions and the form's arguments. The ESIA overlay is opened by changing coverScreenState and
 * closed 500 ms after a successful ESIA result.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract

import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.with
import androidx.compose.animation.core.EaseInOutQuad
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.data.enums.ContractType
import ru.elrorel.npfalliance.android.data.enums.NpoType
import ru.elrorel.npfalliance.android.data.model.common.ClientInfoCRMModel
import ru.elrorel.npfalliance.android.data.model.newcontract.AvailableContractsModel
import ru.elrorel.npfalliance.android.presentation.HomeActivity
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.components.EmptyView
import ru.elrorel.npfalliance.android.presentation.newcontract.esia.NewContractEsiaScreen
import ru.elrorel.npfalliance.android.presentation.newcontract.personaldatasource.NewContractPersonalDataSourceScreen
import ru.elrorel.npfalliance.android.presentation.newcontract.form.NewContractFormScreen
import ru.elrorel.npfalliance.android.presentation.newcontract.selectcontract.SelectContractTypeScreen
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * viewModel is nullable. When it is null, every view model call is skipped and rootState is null,
 * so the form falls back to OPS, empty percents and a logged-out user.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun NewContractRootScreen(
    availableContracts: AvailableContractsModel,
    clientInfoModel: ClientInfoCRMModel?,
    npoType: NpoType? = null,
    percents: List<String> = emptyList(),
    onClose: () -> Unit,
    viewModel: NewContractRootViewModel? = hiltViewModel(),
) {
    val context = LocalContext.current
    // The lambdas below capture this value, so they see the state as of the most recent
    // composition, not the state at the moment they run.
    val rootState = viewModel?.state?.value
    val navController = rememberAnimatedNavController()
    // Remembered across recompositions and starts at EMPTY_SCREEN; it is the target state of the
    // AnimatedContent overlay, not a navigation route.
    val coverScreenState = remember { mutableStateOf(HomeActivity.CoverScreens.EMPTY_SCREEN) }

    // Always enabled, so a back press at this level closes the whole flow through onClose instead
    // of popping navController's back stack.
    BackHandler(true) {
        onClose()
    }

    val systemUiController = rememberSystemUiController()
    // Keyed on the controller, so the white status bar with dark icons is set once. The empty
    // onDispose leaves that colour in place after this screen goes away.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = white,
            darkIcons = true,
        )
        onDispose { }
    }

    // Keyed on context, so initialization runs once for as long as the same context is supplied,
    // not on every recomposition.
    LaunchedEffect(context) {
        viewModel?.initialize(clientInfoModel, percents, npoType)
    }

    // The clickable has an empty onClick and no indication, so it consumes taps without a ripple
    // and they don't fall through to whatever lies beneath this full-screen box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {},
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Every transition is a 500 ms horizontal slide. A forward enter comes in from a full
        // width to the right (offset it), and exit leaves to the left (-it). Pop transitions use
        // the same directions as forward ones.
        AnimatedNavHost(
            navController = navController,
            startDestination = Screen.SelectContractTypeScreen.route,
            enterTransition = {
                slideInHorizontally(
                    animationSpec = tween(500)
                ) { it }
            },
            exitTransition = {
                slideOutHorizontally(
                    animationSpec = tween(500)
                ) { -it }
            },
            popEnterTransition = {
                slideInHorizontally(
                    animationSpec = tween(500)
                ) { it }
            },
            popExitTransition = {
                slideOutHorizontally(
                    animationSpec = tween(500)
                ) { -it }
            },
        ) {
            // The null enterTransition makes the first destination appear without sliding in.
            composable(
                route = Screen.SelectContractTypeScreen.route,
                enterTransition = { null }
            ) {
                SelectContractTypeScreen(
                    availableContracts = availableContracts,
                    onShowPersonalData = { type ->
                        viewModel?.seContractType(type)

                        when (type) {
                            // With no npoType supplied, the user goes to the availability check;
                            // with one supplied, the check is skipped and the form opens directly.
                            ContractType.NPO -> {
                                if (npoType == null) {
                                    navController.navigate(Screen.CheckNpoAvailableScreen.route)
                                } else {
                                    navController.navigate(Screen.NewContractFormScreen.route)
                                }
                            }
                            // A logged-in user goes straight to the form. Anyone else goes to the
                            // personal-data-source screen, which can open ESIA.
                            ContractType.IPD, ContractType.PDS, ContractType.OPS -> {
                                if (rootState?.isUserLoggedIn == true) {
                                    navController.navigate(Screen.NewContractFormScreen.route)
                                } else {
                                    navController.navigate(Screen.NewContractPersonalDataSourceScreen.route)
                                }
                            }
                            else -> {}
                        }
                    },
                    onClose = onClose,
                )
            }
            composable(
                route = Screen.NewContractFormScreen.route,
            ) {
                // Each argument comes from rootState, with defaults for when it is null: OPS,
                // empty percents, a null npoType and isUserLoggedIn false.
                NewContractFormScreen(
                    onClose = onClose,
                    clientData = rootState?.userData,
                    percents = rootState?.percents ?: emptyList(),
                    contractType = rootState?.contractType ?: ContractType.OPS,
                    npoType = rootState?.npoType,
                    isUserLoggedIn = rootState?.isUserLoggedIn ?: false,
                )
            }
            composable(
                route = Screen.CheckNpoAvailableScreen.route,
            ) {
                // Receives the possibly null view model itself, not a snapshot of its state.
                CheckNpoAvailableScreen(
                    navController = navController,
                    model = viewModel,
                )
            }
            composable(
                route = Screen.NewContractPersonalDataSourceScreen.route
            ) {
                // onShowEsia does not navigate. It switches the overlay state, so the ESIA screen
                // slides over the nav host, which stays on this destination.
                NewContractPersonalDataSourceScreen(
                    navController = navController,
                    onShowEsia = {
                        coverScreenState.value = HomeActivity.CoverScreens.EISA_SCREEN
                    },
                    onClose = onClose,
                )
            }
        }
        // zIndex 1 draws the overlay above the nav host. The offsets read the current cover state:
        // opening ESIA makes it enter from below (+it) while EmptyView leaves upward (-it);
        // returning to EMPTY makes EmptyView enter from above (-it) while ESIA leaves downward
        // (+it), all over 350 ms.
        AnimatedContent(
            targetState = coverScreenState.value,
            transitionSpec = {
                slideInVertically(
                    initialOffsetY = { if (coverScreenState.value == HomeActivity.CoverScreens.EMPTY_SCREEN) -it else it },
                    animationSpec = tween(350, easing = EaseInOutQuad),
                ) with slideOutVertically(
                    targetOffsetY = { if (coverScreenState.value != HomeActivity.CoverScreens.EMPTY_SCREEN) -it else it },
                    animationSpec = tween(350, easing = EaseInOutQuad),
                )
            },
            modifier = Modifier.zIndex(1f),
        ) {
            when (it) {
                HomeActivity.CoverScreens.EMPTY_SCREEN -> {
                    // Fills the overlay when no cover screen is shown.
                    EmptyView()
                }
                HomeActivity.CoverScreens.EISA_SCREEN -> {
                    // On success, the form is pushed beneath the overlay only if rootState already
                    // has userData. The overlay is then cleared after 500 ms, the same duration as
                    // the nav host's slide, so that slide has finished under the overlay before
                    // the overlay moves away.
                    NewContractEsiaScreen(
                        onSuccess = {
                            if (rootState?.userData != null) {
                                navController.navigate(Screen.NewContractFormScreen.route)
                            }
                            Handler(Looper.getMainLooper()).postDelayed({
                                coverScreenState.value = HomeActivity.CoverScreens.EMPTY_SCREEN
                            }, 500)
                        },
                        viewModel = viewModel,
                    )
                }
                else -> {}
            }
        }
    }
}

/**
 * Renders only an empty AllianceTheme wrapper; the root screen itself is not drawn in the preview.
 */
@Preview
@Composable
private fun NewContractRootScreenPreview() {
    AllianceTheme {
    }
}
