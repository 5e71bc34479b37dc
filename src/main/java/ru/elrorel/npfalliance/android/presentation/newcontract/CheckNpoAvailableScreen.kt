/*
 * Lets the user type a SNILS and decides which new-contract step follows, based on an NPO type
 * held in the model's state. Input goes to NewContractRootViewModel.setSnils. The button first
 * calls submitAvailableNpo and, once an offer is showing, navigates on. When the state's
 * calculateNpoType flag is set, the screen calls resetCalculateNpoType and acts on npoType: it
 * shows an offer, navigates straight on, or opens a local alert. The remembered isOfferVisible and
 * alert values live only in this composition, while snils, errors, npoType and alertVM come from
 * the model.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.enums.NpoType
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.components.InputTextView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@Composable
fun CheckNpoAvailableScreen(
    navController: NavController,
    model: NewContractRootViewModel?
) {
    // When model is null, state is null and every read falls back: the field is empty, no error or
    // dialog appears, and the button's submit call does nothing.
    val state = model?.state?.value

    // A system back press does the same as the top bar arrow, so both leave this screen through
    // navigateUp.
    BackHandler(true) {
        navController.navigateUp()
    }

    // Set only by the NPO-type branch below, for types where no contract can be offered. It is
    // separate from state.alertVM, which the model owns.
    var alert: AlertViewModel? by remember {
        mutableStateOf(null)
    }
    // No code here sets it back to false, so once an offer is shown it stays for as long as this
    // composition is remembered. It drives both the offer text and the button's second behaviour.
    var isOfferVisible by remember {
        mutableStateOf(false)
    }

    ConstraintLayout(
        Modifier
            .fillMaxSize()
            .background(white)
            // Consumes taps on the background without a ripple
            .clickable(interactionSource = remember {
                MutableInteractionSource()
            }, indication = null) {}
    ) {
        // The four refs form one vertical chain: top bar, heading, body, then the button pinned to
        // the parent's bottom.
        val (topBar, header, body, footer) = createRefs()

        TopAppBarView(
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .constrainAs(topBar) {
                    top.linkTo(parent.top)
                    width = Dimension.matchParent
                    bottom.linkTo(header.top)
                },
            header = "",
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = {
                navController.navigateUp()
            },
            onRightClick = {}
        )

        Text(
            text = "Введите свой СНИЛС для проверки доступных вариантов договора",
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(header) {
                    top.linkTo(topBar.bottom)
                    width = Dimension.matchParent
                    bottom.linkTo(body.top)
                }
                .padding(horizontal = Constants.defaultHorizontalPadding),
            style = TextStyle(
                fontFamily = montFamily,
                fontWeight = FontWeight.Black,
                fontSize = 22.sp,
                color = darkBlue
            ),
            textAlign = TextAlign.Center
        )

        // fillToConstraints gives the body all the height between the heading and the button, and
        // the input column is centered in that space.
        Box(
            modifier = Modifier
                .constrainAs(body) {
                    top.linkTo(header.bottom)
                    height = Dimension.fillToConstraints
                    width = Dimension.matchParent
                    bottom.linkTo(footer.top)
                }, contentAlignment = Alignment.Center
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Constants.defaultHorizontalPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The mask has 11 digit slots, so "12345678901" is shown as "123-456-789 01". Each
                // change is pushed through model.setSnils.
                InputTextView(
                    Modifier.fillMaxWidth(),
                    title = "СНИЛС",
                    placeholder = "",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                    mask = "###-###-### ##",
                    text = state?.snils ?: "",
                    error = state?.snilsError?.let { stringResource(id = it) },
                    onTextChanged = {
                        model?.setSnils(it)
                    },
                )

                // The offer text is drawn only when npoType is non-null, so the animation can
                // reveal empty content if the type is missing.
                AnimatedVisibility(visible = isOfferVisible) {
                    state?.npoType?.let { npoType ->
                        Text(
                            text = stringResource(npoType.invateValue),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(Constants.defaultHorizontalPadding)
                                .padding(top = 24.dp),
                            style = TextStyle(
                                fontFamily = montFamily,
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 17.sp,
                                color = darkBlue
                            ),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }

        RedButtonView(
            modifier = Modifier
                .constrainAs(footer) {
                    top.linkTo(body.bottom)
                    width = Dimension.matchParent
                    bottom.linkTo(parent.bottom)
                }
                .padding(horizontal = Constants.defaultHorizontalPadding)
                .padding(vertical = 10.dp),
            title = "Заключение договора",
            onClick = {
                if (isOfferVisible) {
                    // This is the second tap: the offer for an NPO2, NPO3 or NPO3T type is
                    // showing, so the user goes on to the personal-data step.
                    navController.navigate(Screen.NewContractPersonalDataSourceScreen.route)
                } else {
                    // This is the first tap, which asks the model to run the availability check
                    // for the entered SNILS.
                    model?.submitAvailableNpo()
                }
            }
        )
    }

    if (alert != null) {
        // Confirming leaves this screen. onDismiss is empty and does not clear alert, so alert
        // stays set after a dismiss.
        PresentDialog(
            alert!!,
            onConfirm = {
                navController.navigateUp()
            }, onDismiss = {})
    }

    // Errors of the SNILS check come from the model; the check can be tried again.
    state?.alertVM?.let {
        // Confirm and dismiss both call onDialogConfirm, so the model alone decides what happens
        // after one of its own alerts.
        PresentDialog(it, { model?.onDialogConfirm() }, { model?.onDialogConfirm() })
    }

    // This runs during composition whenever the flag is true. For example, with NPO3 the offer
    // appears and the next button tap navigates. With NPO3V the screen navigates at once. With
    // CONCLUDED an alert shows that type's message. Any other type does nothing.
    if (state != null && state.calculateNpoType) {
        // The reset is requested before acting on the type, so the branch below is not meant to
        // repeat on later recompositions while the flag is still set.
        model?.resetCalculateNpoType()
        state.npoType?.let { npoType ->
            when (npoType) {
                NpoType.NPO2,
                NpoType.NPO3,
                NpoType.NPO3T -> isOfferVisible = true

                NpoType.NPO3V,
                NpoType.NPO3VT -> navController.navigate(Screen.NewContractPersonalDataSourceScreen.route)

                NpoType.UNDEFINED,
                NpoType.CONCLUDED,
                NpoType.CONCLUDED_NPO2 -> {
                    // The dialog text comes from the same invateValue resource that the offer text
                    // uses, so each type supplies its own message.
                    alert = AlertViewModel(
                        header = "Заключение договора",
                        messageId = npoType.invateValue
                    )
                }

                else -> {}
            }
        }
    }
}

/**
 * The preview draws only an empty AllianceTheme and does not render this screen.
 */
@Preview
@Composable
private fun CheckNpoAvailableScreenPreview() {
    AllianceTheme {

    }
}
