/*
 * A Compose screen for a contributions petition form. When shown, it sets a white status bar with
 * dark icons and, once per context, preselects the first year from the contract model. It then
 * lays out a top bar, the form content and a submit button as a vertical chain in a
 * ConstraintLayout. Every user action goes out through the caller's callbacks: the back, close and
 * submit handlers come from ContributionsBackAction, ContributionsCloseAction and
 * ContributionSubmitAction, and the form body is built by ContributionsFormContent.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionContributionState
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * The opt-in covers LocalOverscrollConfiguration, used below. Both state and model may be null,
 * and the preview passes a null model. onShowDataPicker takes a title, a list of options and a
 * callback that receives the chosen string.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ContributionsPetitionScreen(
    navController: NavController,
    isBackButtonVisible: Boolean,
    needToConfirm: Boolean,
    state: PetitionContributionState?,
    model: SelectContractModel?,
    address: String,
    onEvent: (NewPetitionFormEvent) -> Unit,
    onSelectAddress: () -> Unit,
    onClose: (Boolean) -> Unit,
    onShowDataPicker: (title: String, list: List<String>, onSuccess: (String) -> Unit) -> Unit,
    onSelectContract: () -> Unit,
) {
    val context = LocalContext.current
    val systemUiController = rememberSystemUiController()

    // Keyed on the controller, so the colour is set once per controller instance rather than on
    // every recomposition.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = white,
            darkIcons = true
        )

        // Nothing is undone on dispose, so the white status bar stays after the screen leaves
        // composition.
        onDispose {}
    }

    // This runs on first composition and again only if the context changes. A null model or an
    // empty year list sends no event. With years ["2023", "2022"], ContributionYearChanged("2023")
    // is sent, which sets the first year as the default selection.
    LaunchedEffect(key1 = context) {
        model?.let {
            if (it.years.isNotEmpty()) {
                onEvent(
                    NewPetitionFormEvent.ContributionYearChanged(
                        it.years.firstOrNull().orEmpty()
                    )
                )
            }
        }
    }


    // Consumes taps on empty space without a ripple
    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) { }) {
        // These references let the content be placed between the top bar and the button, and each
        // side refers to the others.
        val (topBarView, contentView, buttonView) = createRefs()

        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(color = white)
                .constrainAs(topBarView) {
                    // Pinning the top bar to the parent's top and its bottom to the content's top
                    // starts the vertical chain.
                    top.linkTo(parent.top)
                    bottom.linkTo(contentView.top)
                },
            headerId = PetitionType.CONTRIBUTIONS.description,
            leftVector = if (isBackButtonVisible) Icons.AutoMirrored.Filled.ArrowBackIos else null,
            onLeftClick = ContributionsBackAction(isBackButtonVisible, navController),
            rightVector = Icons.Filled.Close,
            onRightClick = ContributionsCloseAction(onClose, needToConfirm)
        )

        // A null overscroll configuration turns off the overscroll effect for everything composed
        // inside this block.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // The ConstraintLayout scope and all three references are passed so the content can
            // constrain itself against the top bar and the button. The value returned here is
            // invoked at once to emit that content.
            ContributionsFormContent(
                this@ConstraintLayout, contentView, topBarView, buttonView, model, state,
                onSelectContract, onShowDataPicker, onEvent, address, onSelectAddress
            )()
        }

        // The button sits last in the chain. Its padding is applied after constrainAs, so it
        // insets the button's drawn area inside the constrained width.
        RedButtonView(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(buttonView) {
                    // The bottom is linked to the parent. The content's bottom is tied to this
                    // button's top, so the two form a vertical chain.
                    top.linkTo(contentView.bottom)
                    // Anchoring to the parent's bottom keeps the button at the screen's bottom
                    // edge, and the content takes the space left above it.
                    bottom.linkTo(parent.bottom)
                }
                .padding(horizontal = Constants.defaultHorizontalPadding)
                .padding(vertical = 10.dp),
            title = "Получить справку",
            onClick = ContributionSubmitAction(onEvent)
        )
    }
}

/**
 * The preview uses a fixed year, a null model, an empty address and no-op callbacks, so the
 * year-preselection effect sends nothing.
 */
@Preview
@Composable
private fun ContributionsPetitionScreenPreview() {
    // AllianceTheme supplies the app's theme so the preview renders with the same styling the
    // screen uses.
    AllianceTheme {
        ContributionsPetitionScreen(
            navController = rememberNavController(),
            isBackButtonVisible = true,
            needToConfirm = false,
            state = PetitionContributionState(
                year = "2021"
            ),
            model = null,
            address = "",
            onEvent = {},
            onSelectAddress = {},
            onClose = {},
            onShowDataPicker = {_, _, _ -> },
            onSelectContract = {},
        )
    }
}
