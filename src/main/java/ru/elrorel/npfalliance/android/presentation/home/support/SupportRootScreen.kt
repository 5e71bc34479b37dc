/*
 * Hosts the support section's own animated navigation graph: a claims list, a single-claim detail
 * screen and a chat screen. The list decides where each tapped claim goes, stores the needed claim
 * data in the view model, and then navigates. The detail and chat screens read that data back from
 * the view model's state. A claim id passed in from outside opens the chat once when the screen is
 * first shown.
 */
package ru.elrorel.npfalliance.android.presentation.home.support

import androidx.activity.compose.BackHandler
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import ru.elrorel.npfalliance.android.data.enums.ClaimType
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.common.ClaimInfoModel
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.home.support.chat.ChatScreen
import ru.elrorel.npfalliance.android.presentation.home.support.claim.ClaimScreen
import ru.elrorel.npfalliance.android.presentation.home.support.claims.ClaimsScreen
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun SupportRootScreen(
    onShowDraft: (ClaimInfoModel) -> Unit,
    onCreateClaim: (onStartClaimSuccess: (String) -> Unit) -> Unit,
    newClaimId: String? = null,
    resetNewClaimId: () -> Unit,
    onSignPension: (String) -> Unit,
    viewModel: SupportRootViewModel? = hiltViewModel()
) {
    // This is null when viewModel is null, so the detail and chat screens then get a null claim
    // and a null claim id.
    val state = viewModel?.state?.value

    // Back presses are swallowed on this screen
    BackHandler {
        return@BackHandler
    }

    val controller = rememberAnimatedNavController()
    val context = LocalContext.current
    // This is keyed on context, so it runs on first composition and does not rerun when newClaimId
    // changes. The id is reset first so the caller can clear it, and it is stored before
    // navigating so the chat screen finds it in state.
    LaunchedEffect(context) {
        newClaimId?.let { id ->
            resetNewClaimId()
            viewModel?.setClaimId(id)
            controller.navigate(Screen.ChatScreen.route)
        }
    }
    // Each screen enters from the right over a full width and leaves to the left over 500 ms. Pops
    // use the same directions, so going back also slides leftward.
    AnimatedNavHost(
        navController = controller,
        startDestination = Screen.ClaimsScreen.route,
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
        composable(
            route = Screen.ClaimsScreen.route,
            enterTransition = { null },
        ) {
            ClaimsScreen(
                onShowClaim = { claim ->
                    when {
                        // The checks run in order, so a CLAIM-type petition opens the chat even
                        // when its status is draft. Only other drafts are handed back to the
                        // caller.
                        claim.type == PetitionType.CLAIM -> {
                            viewModel?.setClaimId(claim.id)
                            controller.navigate(Screen.ChatScreen.route)
                        }
                        claim.status == ClaimType.DRAFT.value -> {
                            onShowDraft(claim)
                        }
                        else -> {
                            // The claim is stored before navigating because ClaimScreen reads it
                            // from state.claimInfo.
                            viewModel?.setClaimInfo(claim)
                            controller.navigate(Screen.ClaimScreen.route)
                        }
                    }
                },
                onNewClaim = { onCreateClaim { claimId ->
                    viewModel?.setClaimId(claimId)
                    // This callback runs only when the caller reports a started claim with its new
                    // id.
                    controller.navigate(Screen.ChatScreen.route)
                } },
            )
        }
        composable(route = Screen.ClaimScreen.route) {
            ClaimScreen(
                navController = controller,
                claim = state?.claimInfo,
                onSignPension = onSignPension
            )
        }
        composable(route = Screen.ChatScreen.route) {
            ChatScreen(navController = controller, claimId = state?.claimId)
        }
    }
}

/**
 * The preview renders only an empty theme.
 */
@Preview
@Composable
private fun SupportRootScreenPreview() {
    AllianceTheme {
    }
}
