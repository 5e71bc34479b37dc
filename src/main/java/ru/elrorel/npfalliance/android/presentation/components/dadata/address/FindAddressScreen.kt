/*
 * Compose screen for looking up an address: the user types into a search bar, picks one of the
 * model's suggestions and confirms. The typed text is kept in local state, and each edit is passed
 * to the model's fetchAddresses. The list shows the model's addresses, and tapping one copies it
 * into the field and reports it through onSetAddress and model.setAddress. The accept button is
 * active only when the model holds a non-blank selectedAddress. Both the accept button and the
 * back arrow just navigate up.
 */
package ru.elrorel.npfalliance.android.presentation.components.dadata.address

import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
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
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.SearchBarView
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * The model defaults to a Hilt view model. It can be null, and every use of it below is null-safe,
 * so with no model nothing is fetched or selected.
 */
@Composable
fun FindAddressScreen(
    navController: NavController,
    onSetAddress: (String) -> Unit,
    model: FindAddressViewModel? = hiltViewModel()
) {
    // Captured here so a suggestion tap can drop focus from the search field.
    val focusManager = LocalFocusManager.current

    // The field text lives in this composable, not in the model, and remember keeps it only across
    // recompositions, not across configuration changes.
    val addressRequest = remember { mutableStateOf("") }

    // This is null when no model is given, so the list falls back to empty and the button stays
    // inactive.
    val state = model?.state?.value

    // Click without indication swallows taps on the background
    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .background(white)
        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {})
    ) {
        // The four references are chained top to bottom: top bar, search bar, list, button.
        val (topBar, searchBar, body, footer) = createRefs()

        TopAppBarView(
            modifier = Modifier.constrainAs(topBar) {
                this.top.linkTo(parent.top)
                this.width = Dimension.matchParent
                this.bottom.linkTo(searchBar.top)
            },
            headerId = R.string.title_find_address,
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = { navController.navigateUp() }
        )

        SearchBarView(
            modifier = Modifier
                .constrainAs(searchBar) {
                    this.top.linkTo(topBar.bottom)
                    this.width = Dimension.matchParent
                    this.bottom.linkTo(body.top)
                }
                .padding(horizontal = Constants.defaultHorizontalPadding)
                .clip(RoundedCornerShape(20f))
                .background(lightGray),
            placeHolder  = "Адрес...",
            text = addressRequest.value,
            onTextChanged = { newValue ->
                addressRequest.value = newValue
                model?.fetchAddresses(newValue)
            }
        )

        // Providing null overscroll configuration turns off the overscroll effect for the
        // suggestion list.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            LazyColumn(
                modifier = Modifier
                    .constrainAs(body) {
                        this.top.linkTo(searchBar.bottom)
                        this.width = Dimension.matchParent
                        this.bottom.linkTo(footer.top)
                        // With fillToConstraints the list takes only the height between the search
                        // bar and the button, so a long list scrolls and the button stays at the
                        // bottom.
                        this.height = Dimension.fillToConstraints
                    }
                    .padding(horizontal = Constants.defaultHorizontalPadding),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Adds 5 dp above the first card, on top of the 8 dp spacing between items.
                item {
                    Spacer(modifier = Modifier.height(5.dp))
                }
                // A null state or a null address list renders no suggestions.
                items(state?.addresses ?: emptyList()) {
                    val address = it
                    Box(modifier = Modifier
                        .shadow(elevation = 5.dp, shape = RoundedCornerShape(16))
                        .fillMaxWidth()
                        .clickable {
                            // The text field is updated first so it shows the chosen address. Then
                            // the caller and the model are told, and focus is cleared last.
                            ClickHelper.getInstance().clickOnce {
                                addressRequest.value = address
                                onSetAddress(address)
                                model?.setAddress(address)
                                focusManager.clearFocus()
                            }
                        }
                        .background(Color.White)
                        .padding(16.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(text = address, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
        }

        // The button's top is linked to the list's bottom, so its 10 dp top and 20 dp bottom
        // padding set the gap around it.
        RedButtonView(
            modifier = Modifier
                .constrainAs(footer) {
                    this.top.linkTo(body.bottom)
                    this.width = Dimension.matchParent
                    this.bottom.linkTo(parent.bottom)
                }
                .padding(horizontal = Constants.defaultHorizontalPadding)
                .padding(bottom = 20.dp)
                .padding(top = 10.dp),
            title = stringResource(R.string.button_title_accept),
            isActive = state?.selectedAddress?.isNotBlank() == true,
            onClick = { navController.navigateUp() }
        )
    }
}

@Preview
@Composable
fun FindAddressScreenPreview() {
    // The preview passes a null model, so no Hilt view model is needed, and the screen renders
    // with an empty list and an inactive button.
    AllianceTheme {
        FindAddressScreen(
            navController = rememberNavController(),
            model = null,
            onSetAddress = {  }
        )
    }
}
