/*
 * Shows a contract's transaction history. The list is loaded from the view model when the screen
 * first enters composition, and it can be reloaded for a date range chosen in a period picker that
 * the host opens. The content is a vertical ConstraintLayout chain: a top bar with a back action,
 * a range title, a scrolling list and a pinned button. A loading overlay and an alert dialog are
 * drawn from the same view model state. The status bar is switched to white while the screen is
 * shown and set back to mediumGray when it leaves.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.transactions

import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.model.home.ContractDetailsModel
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.home.contracts.components.TransactionView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Every parameter except navController is nullable. With a null viewModel, state is null, so the
 * title is empty, the list is empty and the loading and dialog branches are skipped. The preview
 * relies on this.
 */
@Composable
fun TransactionsScreen(
    navController: NavController,
    onShowPeriodView: ((signDate: Long?, (Pair<Long, Long>) -> Unit) -> Unit)?,
    contractsDetails: ContractDetailsModel?,
    viewModel: TransactionsViewModel? = hiltViewModel(),
) {
    val state = viewModel?.state?.value
    // Keyed on the current Context, so the initial load runs once when the screen enters
    // composition, not on every recomposition. A null contractsDetails passes a null idSharer
    // straight through.
    LaunchedEffect(LocalContext.current) {
        viewModel?.getInitialTransactions(idSharer = contractsDetails?.idSharer)
    }

    val systemUiController = rememberSystemUiController()
    // Keyed on the controller, so the white status bar is applied once. onDispose sets the bar to
    // mediumGray with dark icons when this screen leaves composition.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = white,
            darkIcons = true
        )
        onDispose {
            systemUiController.setStatusBarColor(
                color = mediumGray,
                darkIcons = true
            )
        }
    }

    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        // The four references form a top-to-bottom chain: topBar, header, body, footer. The body's
        // height depends on both of its neighbours.
        val (topBar, header, body, footer) = createRefs()

        //Top Bar
        TopAppBarView(
            modifier = Modifier
                .constrainAs(topBar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.matchParent
                }
                .fillMaxWidth()
                .height(56.dp)
                .background(white),
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            header = "История операций",
            onLeftClick = { navController.navigateUp() },
            onRightClick = {}
        )

        Text(
            modifier = Modifier
                .constrainAs(header) {
                    // The range title sits directly under the bar. When state has no rangeTitle,
                    // an empty string still occupies its row.
                    top.linkTo(topBar.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.matchParent
                }
                .fillMaxWidth(),
            text = state?.rangeTitle ?: "",
            style = TextStyle(
                color = darkBlue,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = montFamily
            ),
            textAlign = TextAlign.Center
        )

        //Body
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // fillToConstraints stretches the list between the header bottom and the footer top.
            // The list takes whatever height remains and scrolls inside it, so the button stays
            // pinned. The surrounding provider turns off the overscroll effect for this list.
            LazyColumn(
                modifier = Modifier
                    .constrainAs(body) {
                        top.linkTo(header.bottom)
                        bottom.linkTo(footer.top)
                        height = Dimension.fillToConstraints
                        width = Dimension.matchParent
                    }
                    .padding(horizontal = Constants.defaultHorizontalPadding)
            ) {
                val transactions = state?.transactions ?: emptyList()
                // A divider is drawn under every row except the last. For three transactions,
                // indices 0 and 1 get one and index 2 does not. An empty list draws no rows.
                itemsIndexed(transactions) { index, transaction ->
                    TransactionView(
                        data = transaction,
                        divider = index < transactions.size - 1
                    )
                }
            }
        }

        //Footer
        RedButtonView(
            modifier = Modifier
                .constrainAs(footer) {
                    // These margins keep 20.dp between the list and the button and 20.dp between
                    // the button and the bottom edge.
                    top.linkTo(body.bottom, 20.dp)
                    bottom.linkTo(parent.bottom, 20.dp)
                    start.linkTo(parent.start, Constants.defaultHorizontalPadding)
                    end.linkTo(parent.end, Constants.defaultHorizontalPadding)
                    width = Dimension.matchParent
                },
            title = "Задать период",
            onClick = {
                onShowPeriodView?.invoke(contractsDetails?.signDate) { range ->
                    contractsDetails?.idSharer?.let { contractId ->
                        viewModel?.getTransactions(
                            idSharer = contractId,
                            range = range
                        )
                    }
                }
            }
        )
    }

    // Placed after the ConstraintLayout, so while loading it is drawn on top of the content.
    if (state?.isLoading == true) {
        LoadingProgressView()
    }

    // The dialog appears whenever state carries an alertVM. Confirm and dismiss are both forwarded
    // to the view model.
    state?.alertVM?.let { alertVM ->
        PresentDialog(
            viewModel = alertVM,
            onConfirm = {
                viewModel?.onDialogConfirm()
            },
            onDismiss = {
                viewModel?.onDialogDismiss()
            }
        )
    }
}

/**
 * Passing null for the view model bypasses the hiltViewModel default, so the preview renders the
 * empty layout without injection or data.
 */
@Preview
@Composable
private fun TransactionsScreenPreview() {
    AllianceTheme {
        TransactionsScreen(
            navController = rememberNavController(),
            contractsDetails = null,
            onShowPeriodView = null,
            viewModel = null
        )
    }
}
