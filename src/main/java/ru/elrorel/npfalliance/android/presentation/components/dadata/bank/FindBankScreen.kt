/*
 * Lets the user search for a bank by BIC and pick one from the results. Each edit in the search
 * bar updates the local query text and is passed to the view model's fetchAddresses. The view
 * model's state supplies the bank list that is shown. Tapping a bank sends it straight to the
 * caller through onSetBank and records its BIC with setBic. The footer button becomes active only
 * once the state holds a non-blank selectedBic, and it just navigates back, because the chosen
 * bank has already been delivered.
 */
package ru.elrorel.npfalliance.android.presentation.components.dadata.bank

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.data.model.dadata.BankModel
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.SearchBarView
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * The model parameter is nullable so the screen can be drawn without a view model, as the preview
 * does. When model is null, every model call is skipped and the screen gets no state.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FindBankScreen(
    navController: NavController,
    onSetBank: (BankModel) -> Unit,
    model: FindBankViewModel? = hiltViewModel()
) {
    // The focus manager is captured here, during composition, because the click lambda that calls
    // clearFocus runs later, outside composition.
    val focusManager = LocalFocusManager.current

    // The query text is held with remember, so it survives recomposition but is lost on a
    // configuration change. It starts empty and is changed both by typing and by tapping a bank.
    var bankRequest by remember { mutableStateOf("") }

    // This is null when model is null, and then the list is empty and the footer stays disabled.
    val state = model?.state?.value

    // The clickable with indication = null and an empty handler takes taps on blank areas of the
    // screen without showing a ripple and without doing anything else.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
            ) {

            }
    ) {
        // The four references are chained from top to bottom: header, search bar, body and footer.
        // Each one links its top to the bottom of the one above it.
        val (header, searchBar, body, footer) = createRefs()

        // Header
        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .constrainAs(header) {
                    top.linkTo(parent.top)
                    width = Dimension.matchParent
                    bottom.linkTo(searchBar.top)
                },
            headerId = R.string.title_find_bank,
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = {
                navController.navigateUp()
            }
        )

        // Search Bar
        SearchBarView(
            modifier = Modifier
                .constrainAs(searchBar) {
                    // The horizontal padding is applied after constrainAs, so it insets the search
                    // bar inside the full width it is given by matchParent.
                    top.linkTo(header.bottom)
                    width = Dimension.matchParent
                    bottom.linkTo(body.top)
                }
                .padding(horizontal = Constants.defaultHorizontalPadding)
                .clip(shape = RoundedCornerShape(20f))
                .background(lightGray),
            placeHolder = "БИК банка...",
            text = bankRequest,
            keyboardType = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            onTextChanged = {
                bankRequest = it
                model?.fetchAddresses(it)
            }
        )

        // Body
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // With LocalOverscrollConfiguration set to null just above, this list shows no
            // overscroll effect at its edges.
            LazyColumn(
                modifier = Modifier
                    .constrainAs(body) {
                        top.linkTo(searchBar.bottom)
                        width = Dimension.matchParent
                        // fillToConstraints lets the list take whatever height is left between the
                        // search bar and the footer, so the list scrolls inside that space and the
                        // footer stays at the bottom.
                        height = Dimension.fillToConstraints
                        bottom.linkTo(footer.top)
                    }
                    .padding(horizontal = Constants.defaultHorizontalPadding),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item {

                }

                // Rows are identified by their position because no key is supplied. A null state
                // or a null bank list both give an empty list.
                items(
                    items = state?.banks ?: listOf()
                ) { bank ->
                    Box(
                        modifier = Modifier
                            .shadow(elevation = 5.dp, shape = RoundedCornerShape(16))
                            .fillMaxWidth()
                            .clickable {
                                ClickHelper.getInstance().clickOnce {
                                    // Setting the field here does not call fetchAddresses, because
                                    // only onTextChanged triggers a fetch. The chosen bank goes to
                                    // the caller right away, and setBic records selectedBic, which
                                    // enables the footer. Clearing focus dismisses the keyboard.
                                    bankRequest = bank.bic
                                    onSetBank(bank)
                                    model?.setBic(bic = bank.bic)
                                    focusManager.clearFocus()
                                }
                            }
                            .background(Color.White)
                            .padding(16.dp)
                    ) {
                        // Each row shows only the bank name, even though tapping the row puts the
                        // bank's BIC into the search field.
                        Text(
                            text = bank.name,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
        }

        // Footer
        RedButtonView(
            modifier = Modifier
                .constrainAs(footer) {
                    // The footer is pinned to the bottom of the parent and sits right under the
                    // list. Its isActive flag below is true only when selectedBic is non-null and
                    // non-blank.
                    top.linkTo(body.bottom)
                    width = Dimension.matchParent
                    bottom.linkTo(parent.bottom)
                }
                .padding(horizontal = Constants.defaultHorizontalPadding)
                .padding(bottom = 20.dp)
                .padding(top = 10.dp),
            title = stringResource(
                id = R.string.button_title_accept
            ),
            onClick = {
                navController.navigateUp()
            },
            isActive = state?.selectedBic?.isNotBlank() == true
        )
    }
}

/**
 * The preview passes model = null, so it shows an empty list and a disabled button, and typing in
 * the search bar triggers no fetch.
 */
@Preview
@Composable
private fun FindBankScreenPreview() {
    AllianceTheme {
        FindBankScreen(
            navController = rememberNavController(),
            onSetBank = {},
            model = null
        )
    }
}
