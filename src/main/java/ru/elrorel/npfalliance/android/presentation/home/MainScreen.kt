/*
 * MainScreen builds the signed-in home UI: a Scaffold whose four-tab bottom bar drives a NavHost
 * that starts on the contracts route, with sibling layers drawn above it and ordered by zIndex.
 * These layers are a loading indicator, an alert dialog, a dimming shadow (2), the date pickers
 * and calculator result sheets (3), and a full-screen cover (1) chosen by coverScreenState. All
 * data comes from the MainViewModel state, read into uiState on each recomposition. Two locally
 * remembered holders, coverScreenState and petitionDataState, are passed to the nav graph and also
 * read by the cover layer. One-shot flags in uiState (needToLogout, needToClosePetitionScreen) are
 * handled during composition and then cleared through the model.
 */
package ru.elrorel.npfalliance.android.presentation.home

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInCubic
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.EaseInOutQuad
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.zIndex
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.data.enums.SmsValidationType
import ru.elrorel.npfalliance.android.data.model.home.BottomNavItemModel
import ru.elrorel.npfalliance.android.data.model.home.PetitionDataModel
import ru.elrorel.npfalliance.android.data.model.newcontract.AvailableContractsModel
import ru.elrorel.npfalliance.android.domain.usecase.common.DateRangePickerView
import ru.elrorel.npfalliance.android.extension.shortDate
import ru.elrorel.npfalliance.android.presentation.HomeActivity
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.components.BottomNavigationBarView
import ru.elrorel.npfalliance.android.presentation.components.DataPickerView
import ru.elrorel.npfalliance.android.presentation.components.EmptyView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.smsvalidation.SmsValidationScreen
import ru.elrorel.npfalliance.android.presentation.home.ComposableSingletonsMainScreen.loadingIndicator
import ru.elrorel.npfalliance.android.presentation.home.ComposableSingletonsMainScreen.previewContent
import ru.elrorel.npfalliance.android.presentation.home.calculator.components.ContributionResultView
import ru.elrorel.npfalliance.android.presentation.home.calculator.components.PensionResultView
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionScreen
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionValidationState
import ru.elrorel.npfalliance.android.presentation.home.support.newclaim.NewClaimScreen
import ru.elrorel.npfalliance.android.presentation.newcontract.NewContractRootScreen
import ru.elrorel.npfalliance.android.presentation.ui.theme.black
import ru.elrorel.npfalliance.android.presentation.ui.theme.blue
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

/**
 * model is nullable and defaults to hiltViewModel(); with a null model uiState is null, every
 * model call is skipped, the loading indicator stays visible (isDataFetching falls back to true)
 * and every overlay stays hidden (their flags fall back to false). onLogout is only called here
 * with false.
 */
@Composable
fun MainScreen(
    model: MainViewModel? = hiltViewModel(),
    onLogout: (Boolean) -> Unit
) {
    // A new snapshot is read on each recomposition, so every lambda and handler built below from
    // uiState captures that snapshot's values.
    val uiState = model?.state?.value
    val context = LocalContext.current
    // Held with remember, not rememberSaveable, so the open cover survives recomposition but
    // resets to EMPTY_SCREEN if the composable leaves composition.
    val coverScreenState = remember {
        mutableStateOf(HomeActivity.CoverScreens.EMPTY_SCREEN)
    }
    // Starts as a default PetitionDataModel; the nav graph gets the holder itself and
    // NewPetitionScreen reads its current value, which is how petition input reaches the cover.
    val petitionDataState = remember {
        mutableStateOf(PetitionDataModel())
    }
    val systemUiController = rememberSystemUiController()

    // Keyed on context, so this runs once on entering composition and again only if LocalContext
    // changes: it starts the data fetch and sets a white navigation bar with dark icons.
    LaunchedEffect(context) {
        model?.fetchData()
        systemUiController.setNavigationBarColor(Color.White, darkIcons = true)
    }

    // Enabled unconditionally, so the default back behaviour never runs while this screen is
    // shown; a fresh handler is built by mainScreenBack() on each press and invoked at once.
    BackHandler(true) {
        mainScreenBack().invoke()
    }

    // The same controller feeds the bottom bar, the NavHost, the cover callbacks, and the
    // currentDestination check at the end of this function.
    val navController = rememberNavController()
    // The bottom bar's item order is the tab order: contracts, calculator, support, more; each
    // route must match a destination registered by mainScreenNavGraph.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            BottomNavigationBarView(
                homeScreens = listOf(
                    BottomNavItemModel(
                        name = stringResource(R.string.tab_contracts_title),
                        route = Screen.ContractsRootScreen.route,
                        icon = R.drawable.ic_money
                    ),
                    BottomNavItemModel(
                        name = stringResource(R.string.tab_calculator_title),
                        route = Screen.CalculatorScreen.route,
                        icon = R.drawable.ic_calc
                    ),
                    BottomNavItemModel(
                        name = stringResource(R.string.tab_support_title),
                        route = Screen.SupportRootScreen.route,
                        icon = R.drawable.ic_inquiry
                    ),
                    BottomNavItemModel(
                        name = stringResource(R.string.tab_more_title),
                        route = Screen.MoreRootScreen.route,
                        icon = R.drawable.ic_more
                    )
                ),
                navController = navController,
                onBadgeClearClick = mainScreenBottomNav(navController)
            )
        },
        backgroundColor = MaterialTheme.colors.background
    ) { paddingValues ->
        NavHost(
            navController = navController,
            startDestination = Screen.ContractsRootScreen.route,
            modifier = Modifier.padding(paddingValues = paddingValues)
        ) {
            // Destinations get the same state holders and model used by the overlays below.
            mainScreenNavGraph(navController, uiState, model, petitionDataState, coverScreenState, onLogout)
        }
    }

    // Only the exit is animated (fade out); no enter spec is given, so the default enter
    // transition of AnimatedVisibility applies.
    AnimatedVisibility(
        visible = uiState?.isDataFetching ?: true,
        exit = fadeOut()
    ) {
        loadingIndicator()
    }

    // The dialog is composed whenever alertVM is non-null; both buttons only notify the model.
    uiState?.alertVM?.let { alertModel ->
        PresentDialog(
            viewModel = alertModel,
            onConfirm = {
                model?.onDialogConfirm()
            },
            onDismiss = {
                model?.onDialogDismiss()
            }
        )
    }

    // This runs directly in composition, not in an effect, so it repeats on every recomposition
    // while needToLogout stays true; resetState is requested before onLogout(false).
    if (uiState?.needToLogout == true) {
        model?.resetState()
        onLogout(false)
    }

    // zIndex 2 puts the shadow above the cover (1) and below the pickers and result sheets (3); it
    // fades in and out over 250 ms.
    AnimatedVisibility(
        visible = uiState?.overlayModel?.isShadowVisible ?: false,
        modifier = Modifier.zIndex(2f),
        enter = fadeIn(animationSpec = tween(250, easing = EaseInCubic)),
        exit = fadeOut(animationSpec = tween(250, easing = EaseInCubic))
    ) {
        // A remembered source with indication = null makes the full-screen tap target show no
        // ripple; the tap goes to HideOverlayActionImpl(model).
        val interactionSource = remember { MutableInteractionSource() }

        Box(modifier = Modifier
            .fillMaxSize()
            .background(color = black.copy(alpha = 0.8f))
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) { HideOverlayActionImpl(model).invoke() }
        )
    }

    // Enters over 550 ms and leaves over 250 ms; the vertical offsets come from the two identity
    // helpers passed by reference.
    AnimatedVisibility(
        visible = uiState?.overlayModel?.showDateRangePicker ?: false,
        modifier = Modifier.zIndex(3f),
        enter = slideInVertically(animationSpec = tween(550, easing = EaseInOut), IntIdentityFirstImpl::invoke),
        exit = slideOutVertically(animationSpec = tween(250, easing = EaseInCubic), IntIdentitySecondImpl::invoke)
    ) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Transparent),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Without a sign-contract date the picker falls back to the fixed start "01.01.2000";
            // the range handler is rebuilt with the current uiState on every recomposition.
            DateRangePickerView(
                startDate = uiState?.signContractDate?.shortDate() ?: "01.01.2000",
                onSetRange = RangeSelectedHandlerImpl(uiState, model)::invoke
            )
        }
    }

    // Same slide timing as the date range picker, with its own enter and exit offsets.
    AnimatedVisibility(
        visible = uiState?.overlayModel?.showDataPicker ?: false,
        modifier = Modifier.zIndex(3f),
        enter = slideInVertically(animationSpec = tween(550, easing = EaseInOut), dataPickerEnterOffset),
        exit = slideOutVertically(animationSpec = tween(250, easing = EaseInCubic), dataPickerExitOffset)
    ) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Transparent),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Title and values fall back to empty, so with no picker data the sheet opens with an
            // empty list.
            DataPickerView(
                title = uiState?.pickerTitle ?: "",
                values = uiState?.pickerValues ?: listOf(),
                onSelect = dataPickerCallback(uiState)
            )
        }
    }

    // The cover is keyed on coverScreenState.value, so any write to that holder (from the nav
    // graph, the close callbacks or the block at the end) animates a swap. The offset helpers
    // receive the holder itself; both directions last 350 ms.
    AnimatedContent(
        targetState = coverScreenState.value,
        modifier = Modifier.zIndex(1f),
        transitionSpec = {
            slideInVertically(animationSpec = tween(350, easing = EaseInOutQuad), coverEnterOffset(coverScreenState)) with
                    slideOutVertically(animationSpec = tween(350, easing = EaseInOutQuad), coverExitOffset(coverScreenState))
        }
    ) { screenState ->
        when (screenState) {
            HomeActivity.CoverScreens.EMPTY_SCREEN -> {
                EmptyView()
            }
            // The phone number falls back to an empty string when client data is missing.
            HomeActivity.CoverScreens.PETITIONS_SCREEN -> {
                // The years here come from model.getNdflYears(), while the new-contract flow takes
                // uiState.percents.
                NewPetitionScreen(
                    ndflYears = model?.getNdflYears() ?: listOf(),
                    phoneNumber = uiState?.clientData?.phone ?: "",
                    data = petitionDataState.value,
                    onClose = newPetitionCallback(model, navController, coverScreenState, systemUiController),
                    onShowDataPicker = newPetitionSubmit(model)
                )
            }
            HomeActivity.CoverScreens.NEW_CONTRACT_SCREEN -> {
                // Contracts fall back to an empty AvailableContractsModel and percents to an empty
                // list, while clientCRMData and npoType are passed on as nullable.
                NewContractRootScreen(
                    availableContracts = uiState?.availableContracts ?: AvailableContractsModel(),
                    clientInfoModel = uiState?.clientCRMData,
                    npoType = uiState?.npoType,
                    percents = uiState?.percents ?: listOf(),
                    onClose = newContractClose(systemUiController, coverScreenState)
                )
            }
            HomeActivity.CoverScreens.NEW_CLAIM_SCREEN -> {
                // newClaimCallback also receives this, the receiver scope of the AnimatedContent
                // content lambda.
                NewClaimScreen(
                    onClose = newClaimClose(systemUiController, coverScreenState),
                    onShowChat = newClaimCallback(uiState, this, model, navController)
                )
            }
            HomeActivity.CoverScreens.SMS_VALIDATION -> {
                // The validation state is rebuilt on each recomposition, always with
                // CONFIRM_PENSION; operationId is the pension petition id, or empty when absent.
                SmsValidationScreen(
                    validationState = PetitionValidationState(
                        phone = uiState?.clientData?.phone ?: "",
                        operationId = uiState?.pensionPetitionId ?: "",
                        validationType = SmsValidationType.CONFIRM_PENSION
                    ),
                    onClose = smsCallback(model, systemUiController, coverScreenState)
                )
            }
            else -> {
                // Any cover value not listed above renders the same EmptyView as EMPTY_SCREEN.
                EmptyView()
            }
        }
    }

    AnimatedVisibility(
        visible = uiState?.overlayModel?.showContributionsResult ?: false,
        modifier = Modifier.zIndex(3f),
        enter = slideInVertically(animationSpec = tween(550, easing = EaseInOut), contribEnterOffset),
        exit = slideOutVertically(animationSpec = tween(250, easing = EaseInCubic), contribExitOffset)
    ) {
        // The sheet has content only when contribResult is non-null; if the flag is true but the
        // result is null, the visibility is active yet nothing is drawn.
        uiState?.contribResult?.let { result ->
            Box(modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Transparent),
                contentAlignment = Alignment.BottomCenter
            ) {
                ContributionResultView(
                    data = result,
                    onClose = contribDismiss(model)
                )
            }
        }
    }

    AnimatedVisibility(
        visible = uiState?.overlayModel?.showPensionResult ?: false,
        modifier = Modifier.zIndex(3f),
        enter = slideInVertically(animationSpec = tween(550, easing = EaseInOut), pensionEnterOffset),
        exit = slideOutVertically(animationSpec = tween(250, easing = EaseInCubic), pensionExitOffset)
    ) {
        // Same guard for pensionResult; isOpsAccumulatedSum is true only when isOpsVisible is
        // exactly true, so null counts as false.
        uiState?.pensionResult?.let { result ->
            Box(modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Transparent),
                contentAlignment = Alignment.BottomCenter
            ) {
                PensionResultView(
                    data = result,
                    isOpsAccumulatedSum = uiState?.isOpsVisible == true,
                    onClose = pensionDismiss(model)
                )
            }
        }
    }

    //Закрыть попап окно успешного подтверждения заявления
    if (uiState?.needToClosePetitionScreen == true) {
        // Handled in composition like the logout flag: the model flag is reset first, then the
        // cover is switched back to EMPTY_SCREEN, which starts the cover exit animation.
        model?.resetClosePetitionState()
        coverScreenState.value = HomeActivity.CoverScreens.EMPTY_SCREEN

        // The status bar colour follows the current tab: mediumGray with dark icons on contracts,
        // blue with light icons on support, and unchanged on any other route or when there is no
        // destination.
        val currentRoute = navController.currentDestination?.route
        if (currentRoute == Screen.ContractsRootScreen.route) {
            systemUiController.setStatusBarColor(mediumGray, darkIcons = true)
        }

        if (currentRoute == Screen.SupportRootScreen.route) {
            systemUiController.setStatusBarColor(blue, darkIcons = false)
        }
    }
}

/**
 * The preview renders previewContent inside AllianceTheme instead of MainScreen, so no view model
 * or navigation is needed to draw it.
 */
@Preview(showBackground = true)
@Composable
private fun MainScreenPreview() {
    AllianceTheme {
        previewContent()
    }
}
