/*
 * Renders a form for requesting an NDFL reference: a fixed header, a scrollable body of picker
 * fields and explanatory text, and a submit button pinned to the bottom, all placed in one
 * ConstraintLayout. The screen keeps no form data of its own. It reads the values and error
 * resource ids from the nullable PetitionNdflState it is given, and sends every choice back as a
 * NewPetitionFormEvent through onEvent. Option lists are not drawn here. Each field calls
 * onShowDataPicker with a title, the options and a callback, and that callback turns the picked
 * item into an event. Back and close actions either pop the NavController or go to onClose,
 * depending on isBackButtonVisible.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.ndfl

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.enums.ReferenceType
import ru.elrorel.npfalliance.android.presentation.components.PickerFieldView
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionNdflState
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Stateless form screen driven by the caller. When state is null, each field shows an empty string
 * and no error, and the paper-only block stays hidden. The postal address is passed separately as
 * address, so only its error comes from state. needToConfirm is not read here; it is only
 * forwarded to onClose.
 */
@Composable
fun NdflPetitionScreen(
    navController: NavController,
    isBackButtonVisible: Boolean,
    needToConfirm: Boolean,
    ndflYears: List<String>,
    state: PetitionNdflState?,
    address: String,
    onEvent: (event: NewPetitionFormEvent) -> Unit,
    onSelectAddress: () -> Unit,
    onClose: (needToConfirm: Boolean) -> Unit,
    onShowDataPicker: (title: String, itemList: List<String>, onItemSelected: (item: String) -> Unit) -> Unit
) {

    // System back button interception
    // Триггер на системную кнопку "Back"
    BackHandler(enabled = true) {
        // System back does the same as the header buttons. When the back arrow is shown it
        // navigates up like the arrow does; otherwise it calls onClose, just like the close icon.
        if (isBackButtonVisible)
            navController.navigateUp()
        else
            onClose(needToConfirm)
    }

    // Status bar color management
    // Управление цветом строки статуса
    val systemUiController = rememberSystemUiController()
    // Keyed on the controller instance, so the colour is set when the screen enters composition
    // rather than on every recomposition. Dark icons stay readable against the white status bar
    // and white header.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = white,
            darkIcons = true
        )
        // Nothing is restored on dispose, so the white status bar stays in place after this screen
        // leaves until something else changes it.
        onDispose {}
    }

    // Превента нажатий в нижнюю навигацию
    val mutableInteractionSource = remember { MutableInteractionSource() }
    
    // A clickable with an empty handler consumes taps anywhere on the screen, and indication =
    // null means no ripple is drawn for those taps.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = mutableInteractionSource,
                indication = null
            ) {}
    ) {
        
        // The three refs are chained top to bottom as header, body and footer, with each one
        // linked to its neighbours' edges.
        val (header, body, footer) = this.createRefs()

        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(white)
                .constrainAs(header) {
                    top.linkTo(parent.top)
                    this.width = Dimension.matchParent
                    // Linking the header's bottom to the body's top, plus the body's reverse link,
                    // forms the vertical chain that lets the body take the space left over.
                    this.bottom.linkTo(body.top)
                },
            headerId = PetitionType.NDFL.description,
            leftVector = if (isBackButtonVisible) Icons.AutoMirrored.Filled.ArrowBackIos else null,
            rightVector = Icons.Default.Close,
            onLeftClick = {
                if (isBackButtonVisible) {
                    // With the arrow hidden, leftVector is null and this click does nothing, so
                    // only the close icon and system back remain as ways out.
                    navController.navigateUp()
                }
            },
            onRightClick = {
                onClose(needToConfirm)
            }
        )

        // Body
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // Passing null for the overscroll configuration turns off the overscroll effect for
            // this scrolling column.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Constants.defaultHorizontalPadding)
                    .verticalScroll(rememberScrollState())
                    .constrainAs(body) {
                        this.top.linkTo(header.bottom)
                        this.width = Dimension.matchParent
                        // fillToConstraints sizes the body to the gap between the header and the
                        // footer. Its content then scrolls inside that gap while the footer stays
                        // visible at the bottom.
                        this.height = Dimension.fillToConstraints
                        this.bottom.linkTo(footer.top)
                    },
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // The spacer is also spaced by the column's 10.dp, so the first picker sits 10 +
                // 10 = 20.dp below the header.
                Spacer(modifier = Modifier.height(10.dp))

                // Выберите период
                PickerFieldView(
                    title = "Выберите период",
                    value = state?.year ?: "",
                    error = state?.yearError?.let { stringResource(id = it) },
                    onClick = {
                        onShowDataPicker(
                            "Выберите год",
                            ndflYears,
                            { item ->
                                onEvent(NewPetitionFormEvent.NdflYearChanged(item))
                            }
                        )
                    }
                )

                // Выберите формат справки
                PickerFieldView(
                    title = "Выберите формат справки",
                    value = state?.format ?: "",
                    error = state?.formatError?.let { stringResource(id = it) },
                    onClick = {
                        onShowDataPicker(
                            "Выберите формат справки",
                            ReferenceType.values,
                            { item ->
                                onEvent(NewPetitionFormEvent.NdflFormatChanged(item))
                            }
                        )
                    }
                )
                
                // Если выбран бумажный формат, то показать дополнительные поля
                AnimatedVisibility(
                    visible = state?.format == ReferenceType.PAPER.stringValue
                ) {

                    // Shown only when state.format equals PAPER.stringValue. A null state gives
                    // null == string, which is false, so the block stays hidden. Copies are chosen
                    // from Constants.copies through the same picker flow. The address field skips
                    // the picker and calls onSelectAddress directly. Items in this block are 16.dp
                    // apart, compared with 10.dp in the outer column.
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.Start
                    ) {

                        // Выберите количество копий
                        PickerFieldView(
                            title = "Выберите количество копий",
                            value = state?.copies ?: "",
                            error = state?.copiesError?.let { stringResource(id = it) },
                            onClick = {
                                onShowDataPicker(
                                    "Выберите количество копий",
                                    Constants.copies,
                                    { item ->
                                        onEvent(NewPetitionFormEvent.NdflCopiesChanged(item))
                                    }
                                )
                            }
                        )

                        // Поле адреса
                        PickerFieldView(
                            title = "Выберите почтовый адрес",
                            value = address,
                            error = state?.addressError?.let { stringResource(id = it) },
                            onClick = onSelectAddress
                        )
                        
                    }
                    
                }

                // Текст
                buildAnnotatedString {
                    // The paragraph style sets a 14.sp line height to match the 14.sp font size of
                    // both spans inside it.
                    withStyle(
                        style = ParagraphStyle(
                            lineHeight = 14.sp
                        ),
                    ) {
                        // The bold span holds the option label, and the SemiBold span that follows
                        // holds its description. Both use the same colour, size and font family,
                        // so only the weight differs.
                        withStyle(
                            style = SpanStyle(
                                color = darkBlue,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = montFamily
                            ),
                        ) {
                            append("• В электронном виде")
                        }
                        // This space is outside both SpanStyles. It takes only the paragraph style
                        // and whatever default style the Text gives it.
                        append(" ")
                        withStyle(
                            style = SpanStyle(
                                color = darkBlue,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = montFamily
                            ),
                        ) {
                            append("с квалифицированной электронной подписью Фонда. Справка будет размещена в Личном кабинете в разделе \"Мои Заявки\" в течение 3 рабочих дней")
                        }
                    }
                }.also {
                    // The annotated string is rebuilt on every recomposition and handed straight
                    // to Text, with no remember around it.
                    Text(it)
                }

                // Same structure as the electronic-format note above, here for the paper option.
                // Both notes are always shown, whichever format is selected.
                buildAnnotatedString {
                    withStyle(
                        style = ParagraphStyle(
                            lineHeight = 14.sp
                        ),
                    ) {
                        withStyle(
                            style = SpanStyle(
                                color = darkBlue,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = montFamily
                            ),
                        ) {
                            append("• На бумажном носителе")
                        }
                        // Plain separator between the bold label and the SemiBold description,
                        // styled like the one in the first note.
                        append(" ")
                        withStyle(
                            style = SpanStyle(
                                color = darkBlue,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = montFamily
                            ),
                        ) {
                            append("с подписью и печатью. Справка будет направлена на указанный вами адрес в течение 3 рабочих дней")
                        }
                    }
                }.also {
                    // Shown under the first note at the column's 10.dp spacing.
                    Text(it)
                }
                
            }
        }

        // Footer
        RedButtonView(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(footer) {
                    // The footer's top links to the body's bottom to close the chain, and its
                    // bottom is fixed to the parent. The padding is applied after constrainAs, so
                    // the constrained box is full width and the button inside it is inset
                    // horizontally and by 10.dp above and below.
                    this.top.linkTo(body.bottom)
                    this.width = Dimension.matchParent
                    this.bottom.linkTo(parent.bottom)
                }
                .padding(horizontal = Constants.defaultHorizontalPadding)
                .padding(vertical = 10.dp),
            title = "Получить справку",
            onClick = {
                onEvent(NewPetitionFormEvent.NdflSubmit)
            }
        )

    }

}

/**
 * Preview with EMAIL as the format, so the paper-only fields stay hidden. isBackButtonVisible =
 * true shows the back arrow.
 */
@Preview
@Composable
private fun NdflPetitionScreenPreview() {

    // Every callback is a no-op and the NavController is a fresh one, so the preview only shows
    // the layout. Taps change nothing because no state is updated.
    AllianceTheme { NdflPetitionScreen(
        navController = rememberNavController(),
        isBackButtonVisible = true,
        needToConfirm = false,
        ndflYears = listOf("2022", "2023", "2024"),
        state = PetitionNdflState(
            year = "2022",
            format = ReferenceType.EMAIL.stringValue
        ),
        address = "Какой то адрес",
        onEvent = {},
        onSelectAddress = {},
        onShowDataPicker = { _, _, _ -> },
        onClose = {  }
    ) }

}
