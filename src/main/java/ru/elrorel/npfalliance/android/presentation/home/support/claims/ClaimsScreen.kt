/*
 * Shows the user's claims, loaded through ClaimsViewModel, in a screen laid out by
 * ConstraintLayout: a fixed green header, a scrollable body and a red button pinned to the bottom.
 * When it enters composition it asks the view model for claims and sets the status bar color.
 * Tapping a shown claim asks the view model for that claim's details. Each recomposition reads one
 * state snapshot: loading flags show an overlay or a fading image, an alert model opens a dialog
 * that reports back to the view model, and a non-null claimInfo is passed to onShowClaim.
 * ClaimItemView draws one row, and two previews render the screen and a sample row.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claims

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.enums.ClaimType
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.common.ClaimInfoModel
import ru.elrorel.npfalliance.android.data.model.common.ClaimModel
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGreen
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

/**
 * model is nullable and defaults to a Hilt view model; every use goes through ?. so a null model
 * gives an empty list with no loading, dialog or navigation, and taps do nothing.
 */
@Composable
fun ClaimsScreen(
    onShowClaim: (claimInfo: ClaimInfoModel) -> Unit,
    onNewClaim: () -> Unit,
    model: ClaimsViewModel? = hiltViewModel(),
) {

    val context = LocalContext.current
    // Every branch below reads this one snapshot, taken during composition, so they all agree
    // within a single recomposition.
    val state = model?.state?.value

    // Keyed on context, so claims are requested when the screen enters composition and again only
    // if the context instance changes, not on every recomposition.
    LaunchedEffect(context) {
        model?.getClaims()
    }

    val systemUiController = rememberSystemUiController()
    // The color is set on entry and onDispose does nothing, so leaving this screen does not
    // restore the previous status bar color.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = lightGreen,
            darkIcons = false
        )
        onDispose {}
    }

    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        // header is linked to the top, footer to the bottom, and body to both of them, so the body
        // gets whatever height is left.
        val (header, body, footer) = createRefs()

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(lightGreen)
                .constrainAs(header) {
                    top.linkTo(parent.top)
                    width = Dimension.matchParent
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Мои заявки",
                style = TextStyle(
                    color = white,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = montFamily
                ),
                textAlign = TextAlign.Center,
            )
        }

        Box(
            modifier = Modifier.constrainAs(body) {
                width = Dimension.matchParent
                top.linkTo(header.bottom)
                bottom.linkTo(footer.top)
                // fillToConstraints sizes body to exactly the space between header bottom and
                // footer top, so a long list scrolls inside it instead of pushing the button off
                // screen.
                height = Dimension.fillToConstraints
            },
            contentAlignment = Alignment.TopStart
        ) {
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Constants.defaultHorizontalPadding)
                ) {
                    // A null state or a null list falls back to an empty list. Items whose
                    // isNeedToShow is false still take a slot in the list but draw nothing.
                    items(state?.claims ?: listOf()) { claim ->
                        if (claim.isNeedToShow) {
                            // Remembered per item slot; with indication set to null below, a tap
                            // shows no ripple.
                            val interactionSource = remember { MutableInteractionSource() }
                            ClaimItemView(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = null
                                    ) {
                                        // The tap does not navigate. It only asks the view model
                                        // for details, and navigation happens later, when a
                                        // snapshot carries a non-null claimInfo.
                                        model?.getClaimInfo(claim.id, claim.type.value, claim.oldCrmValue)
                                    },
                                model = claim
                            )
                        }
                    }
                }
            }

            // Only an explicit true shows the image, so a null state keeps it hidden; it shares
            // the Box with the list and fades in over the list's top area while claims load.
            AnimatedVisibility(
                visible = state?.isClaimsLoading == true,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_load_claims),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 120.dp)
                        .size(66.dp),
                )
            }
        }

        // The footer's top links back to body's bottom, closing the vertical chain; its height
        // comes from RedButtonView, with 10dp above and below it.
        RedButtonView(
            modifier = Modifier
                .constrainAs(footer) {
                    width = Dimension.matchParent
                    top.linkTo(body.bottom, margin = 10.dp)
                    bottom.linkTo(parent.bottom, margin = 10.dp)
                    start.linkTo(parent.start, margin = Constants.defaultHorizontalPadding)
                    end.linkTo(parent.end, margin = Constants.defaultHorizontalPadding)
                },
            title = "Начать диалог",
            onClick = { onNewClaim() }
        )
    }

    // Placed outside the ConstraintLayout and shown only when isLoading is exactly true.
    if (state?.isLoading == true) {
        LoadingProgressView()
    }

    // The dialog is shown for as long as alertVM is non-null, and both of its callbacks are
    // forwarded to the view model.
    state?.alertVM?.let { vm ->
        PresentDialog(
            viewModel = vm,
            onConfirm = { model?.onDialogConfirm() },
            onDismiss = { model?.onDialogDismiss() }
        )
    }

    // it comes from this snapshot, so onShowClaim still receives the info even though resetState
    // runs first; both calls happen in the composition body on each pass where claimInfo is
    // non-null.
    state?.claimInfo?.let {
        model?.resetState()
        onShowClaim(it)
    }
}

/**
 * Draws one claim: a row with the date and status, then the app number, the title and a divider,
 * all 12dp apart. The caller's modifier, which carries the width and the click handler, goes on
 * the outer Column.
 */
@Composable
internal fun ClaimItemView(
    modifier: Modifier,
    model: ClaimModel
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = model.dateCreatedValue,
                style = TextStyle(
                    color = darkGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = montFamily
                )
            )
            // A weighted spacer with fill set to true takes all the free width, so the date stays
            // left and the status sits at the right edge.
            Spacer(modifier = Modifier.weight(1f, true))
            // The status color comes from the model per claim rather than from a fixed theme
            // color.
            Text(
                text = model.statusName,
                style = TextStyle(
                    color = model.color,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = montFamily
                )
            )
        }
        Text(
            text = model.appNumber,
            style = TextStyle(
                color = red,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = montFamily
            )
        )
        Text(
            text = model.title,
            style = TextStyle(
                color = darkBlue,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = montFamily
            )
        )
        // A 1dp divider in darkBlue at 15% alpha; spacedBy also puts 12dp between it and the
        // title.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(darkBlue.copy(alpha = 0.15f))
        )
    }
}

/**
 * Omits model, so the screen runs with the hiltViewModel() default.
 */
@Composable
@Preview(showBackground = true, showSystemUi = true)
private fun ClaimsScreenPreview() {
    AllianceTheme {
        ClaimsScreen(
            onShowClaim = {},
            onNewClaim = {}
        )
    }
}

/**
 * Builds one ClaimModel by hand. The row reads dateCreatedValue and color, which are not passed
 * here, so ClaimModel must derive them from fields such as dateCreated and status.
 */
@Composable
@Preview(showBackground = true)
fun ClaimItemViewPreview() {
    AllianceTheme {
        ClaimItemView(
            modifier = Modifier.fillMaxWidth(),
            model = ClaimModel(
                id = "1",
                dateCreated = 1672531200,
                appNumber = "AP-NPF-02312",
                title = "Условия использования личного счета",
                type = PetitionType.CLAIM,
                status = ClaimType.WORK,
                statusName = "В работе",
                oldCrm = false,
            )
        )
    }
}
