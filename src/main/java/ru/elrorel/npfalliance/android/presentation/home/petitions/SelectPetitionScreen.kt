/*
 * Renders a full-screen white menu of petition types that the client can start, split into a
 * documents section and a certificates section. Each section and each button appears only when
 * `data.isPetitionAvailable` returns true for that type against the contract's petitions list.
 * Tapping a button first calls `onInitializeState` with its `PetitionType` and then navigates to
 * that type's screen route. The system back gesture and the close icon both call `onClose` with
 * the `needToConfirm` flag the caller passed in. `ButtonView` draws each rounded, full-width
 * button from a string resource id.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.data.model.home.ContractDetailsModel
import ru.elrorel.npfalliance.android.presentation.Screen
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@Composable
fun SelectPetitionScreen(
    navController: NavController,
    data: ClientInfoModel?,
    contractDetails: ContractDetailsModel?,
    needToConfirm: Boolean,
    onClose: (needToConfirm: Boolean) -> Unit,
    onInitializeState: (PetitionType) -> Unit
) {
    // Enabled unconditionally, so the system back press never pops the nav stack directly; it goes
    // through `onClose`, which receives `needToConfirm` so the caller can decide whether to ask
    // before leaving.
    BackHandler(true, onBack = { onClose(needToConfirm) })
    val systemUiController = rememberSystemUiController()
    val color = white
    // Keyed on the controller, so the white status bar with dark icons is applied once per
    // controller instance rather than on every recomposition; the empty `onDispose` leaves that
    // colour in place after this screen leaves composition.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(color = color, darkIcons = true)
        onDispose {}
    }
    // Remembered so the same interaction source survives recomposition; combined with `indication
    // = null` below, the swallowing click shows no ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    // Swallows clicks so they don't reach the screen underneath
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {}
            ),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            val image = Icons.Filled.Close
            // The header is empty and the left close icon runs the same `onClose(needToConfirm)`
            // path as the back handler, so both exits behave identically.
            TopAppBarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(color = white),
                header = "",
                leftVector = image,
                onLeftClick = { onClose(needToConfirm) },
            )

            // The outer check uses safe calls and `== true`, so a null `data` or a false result
            // for all three types hides the whole section, header included. Inside it, `data` can
            // be called without `?.` because any true disjunct required it to be non-null.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Constants.defaultHorizontalPadding),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // Section Заявления и документы
                if (
                    data?.isPetitionAvailable(
                        PetitionType.CHANGE_PERSONAL_DATA,
                        contractDetails?.petitions
                    ) == true ||
                    data?.isPetitionAvailable(
                        PetitionType.CHANGE_BANK_REQUISITES,
                        contractDetails?.petitions
                    ) == true ||
                    data?.isPetitionAvailable(PetitionType.PENSION, contractDetails?.petitions) == true
                ) {
                    Text(
                        text = "Заявления и документы",
                        style = TextStyle(
                            color = darkBlue,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = montFamily
                        )
                    )

                    Spacer(modifier = Modifier.height(24.dp))
                    if (
                        data.isPetitionAvailable(
                            PetitionType.CHANGE_PERSONAL_DATA,
                            contractDetails?.petitions
                        )
                    ) {
                        // `onInitializeState` runs before `navigate`, so the destination's state
                        // is already set for this petition type when it appears. The same order is
                        // used for every button.
                        ButtonView(
                            PetitionType.CHANGE_PERSONAL_DATA.description,
                            onClick = {
                                onInitializeState(PetitionType.CHANGE_PERSONAL_DATA)
                                navController.navigate(Screen.ChangePersonalDataPetitionScreen.route)
                            })
                    }
                    // These 10dp spacers are emitted whether or not the neighbouring button is
                    // shown. For example, with only PENSION available, 24 + 10 + 10 = 44dp lie
                    // between the header and that button.
                    Spacer(modifier = Modifier.height(10.dp))
                    if (
                        data.isPetitionAvailable(
                            PetitionType.CHANGE_BANK_REQUISITES,
                            contractDetails?.petitions
                        )
                    ) {
                        ButtonView(
                            PetitionType.CHANGE_BANK_REQUISITES.description,
                            onClick = {
                                onInitializeState(PetitionType.CHANGE_BANK_REQUISITES)
                                navController.navigate(Screen.RequisitesPetitionScreen.route)
                            })
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    // PENSION goes to the request-pension route, while the two change types each
                    // have their own route. All three use `description` as the button's string
                    // resource id.
                    if (data.isPetitionAvailable(PetitionType.PENSION, contractDetails?.petitions)) {
                        ButtonView(
                            PetitionType.PENSION.description,
                            onClick = {
                                onInitializeState(PetitionType.PENSION)
                                navController.navigate(Screen.RequestPensionPetitionScreen.route)
                            })
                    }
                }

                // Section Справки
                if (
                    data?.isPetitionAvailable(PetitionType.NDFL, contractDetails?.petitions) == true ||
                    data?.isPetitionAvailable(
                        PetitionType.CONTRIBUTIONS,
                        contractDetails?.petitions
                    ) == true
                ) {
                    // This 32dp gap is added only when the certificates section exists, so with
                    // the documents section hidden it sits directly below the top bar.
                    Spacer(modifier = Modifier.height(32.dp))
                    Text(
                        text = "Справки",
                        style = TextStyle(
                            color = darkBlue,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = montFamily
                        )
                    )

                    Spacer(modifier = Modifier.height(24.dp))
                    if (data.isPetitionAvailable(PetitionType.NDFL, contractDetails?.petitions)) {
                        // Both certificate buttons take their label from `buttonTitle` rather than
                        // `description`. That value is passed to `ButtonView` as a string resource
                        // id.
                        ButtonView(
                            PetitionType.NDFL.buttonTitle,
                            onClick = {
                                onInitializeState(PetitionType.NDFL)
                                navController.navigate(Screen.NdflPetitionScreen.route)
                            })
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    if (
                        data.isPetitionAvailable(
                            PetitionType.CONTRIBUTIONS,
                            contractDetails?.petitions
                        )
                    ) {
                        ButtonView(
                            PetitionType.CONTRIBUTIONS.buttonTitle,
                            onClick = {
                                onInitializeState(PetitionType.CONTRIBUTIONS)
                                navController.navigate(Screen.ContributionsPetitionScreen.route)
                            })
                    }
                }

                // The explanatory footnote is outside both conditional sections, so it is shown
                // even when no petition is available, for example when `data` is null.
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text =
                    buildAnnotatedString {
                        // The paragraph style sets a 14sp line height for the whole footnote. Each
                        // span inside it sets only colour and font, so the wrapped lines of both
                        // spans share that spacing.
                        withStyle(
                            ParagraphStyle(lineHeight = 14.sp)
                        ) {
                            withStyle(
                                style = SpanStyle(
                                    color = darkGray,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = montFamily,
                                )
                            ) { append("В данном разделе вы можете воспользоваться электронными сервисами Фонда. Подписание документов с вашей стороны осуществляется") }
                            // Appended outside either span, this space keeps only the paragraph
                            // style. It separates the grey sentence from the dark-blue phrase that
                            // follows.
                            append(" ")
                            withStyle(
                                style = SpanStyle(
                                    color = darkBlue,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = montFamily,
                                )
                            ) { append("простой электронной подписью") }
                        }
                    }
                )
            }
        }
    }
}

/**
 * `titleId` is resolved with `stringResource`, so it must be a valid string resource id. Callers
 * pass `PetitionType.description` or `buttonTitle` here.
 */
@Composable
internal fun ButtonView(
    titleId: Int,
    onClick: () -> Unit
) {
    // `clip` comes first, so both the light-grey background and the click ripple are cut to the
    // rounded shape. `RoundedCornerShape(20f)` takes pixels, so the radius in dp shrinks on denser
    // screens.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20f))
            .fillMaxWidth()
            .background(lightGray)
            .clickable {
                onClick()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // Padding is applied to the text, not the box, so the clickable area is the text plus 16dp
        // on each side and 14dp above and below.
        Text(
            text = stringResource(id = titleId),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(vertical = 14.dp),
            style = TextStyle(
                color = darkBlue,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montFamily
            ),


            )
    }
}

/**
 * With null `data` and `contractDetails`, every availability check is false, so this preview shows
 * only the top bar and the footnote.
 */
@Composable
@Preview
private fun SelectPetitionScreenPreview() {
    AllianceTheme {
        SelectPetitionScreen(
            rememberNavController(),
            null,
            null,
            false,
            { _ -> },
            { },
        )
    }
}

/**
 * Previews a single button using an existing app string resource id with a no-op click.
 */
@Composable
@Preview
private fun ButtonViewPreview() {
    AllianceTheme {
        ButtonView(R.string.my_payments, {})
    }
}
