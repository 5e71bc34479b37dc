/*
 * Renders the contributions request form as a scrollable column placed in a ConstraintLayout
 * between a header and a footer reference. The caller supplies the layout scope, the references,
 * the selected contract, the form state and callbacks. The form only reads these values and passes
 * user actions back through small action objects. Choosing a contract reveals the period field,
 * and choosing the paper format reveals the paper-delivery fields with the address. Two fixed
 * paragraphs at the end describe the electronic and paper delivery formats.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.enums.ReferenceType
import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel
import ru.elrorel.npfalliance.android.presentation.components.PickerFieldView
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionContributionState
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue

/**
 * Both contractModel and state may be null. A null contract leaves the contract picker empty and
 * the period field hidden, and a null state leaves the format picker empty and shows no errors.
 * onShowDataPicker receives a title, the options and a callback for the chosen option.
 */
internal class ContributionsFormContent(
    private val scope: ConstraintLayoutScope,
    private val body: ConstrainedLayoutReference,
    private val header: ConstrainedLayoutReference,
    private val footer: ConstrainedLayoutReference,
    private val contractModel: SelectContractModel?,
    private val state: PetitionContributionState?,
    private val onSelectContract: () -> Unit,
    private val onShowDataPicker: (
        title: String,
        data: List<String>,
        onSelect: (String) -> Unit
    ) -> Unit,
    private val onEvent: (NewPetitionFormEvent) -> Unit,
    private val address: String,
    private val onSelectAddress: () -> Unit
) {
    /**
     * Because this is an operator invoke, callers build the object and then call it as a function
     * inside a composable context.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = with(scope) {
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Constants.defaultHorizontalPadding)
                    .verticalScroll(rememberScrollState())
                    .constrainAs(body, ContributionsBodyConstraints(header, footer))
            },
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            PickerFieldView(
                title = "Выбрать договор",
                value = contractModel?.contractNumber ?: "",
                error = state?.contractNumberError?.let {
                    stringResource(id = it)
                },
                onClick = ContributionsSelectContractAction(onSelectContract)
            )
            // The period field exists only once a contract is chosen, and it animates in and out
            // as the selection changes.
            AnimatedVisibility(visible = contractModel != null) {
                // The field object is built from the current values and then invoked with the
                // AnimatedVisibilityScope receiver of this lambda.
                ContributionsPeriodField(
                    state,
                    onShowDataPicker,
                    contractModel,
                    onEvent
                )(this)
            }
            PickerFieldView(
                title = "Выберите формат справки",
                value = state?.format ?: "",
                error = state?.formatError?.let {
                    stringResource(id = it)
                },
                onClick = ContributionFormatPickerAction(onShowDataPicker, onEvent)
            )
            AnimatedVisibility(
                visible = state?.format == ReferenceType.PAPER.stringValue
            ) {
                ContributionsPetitionColumnContent(
                    state = state,
                    onShowDataPicker = onShowDataPicker,
                    onEvent = onEvent,
                    address = address,
                    onSelectAddress = onSelectAddress
                )(this)
            }
            // This paragraph describes electronic delivery: a bold bullet label followed by
            // semi-bold body text.
            Text(
                buildAnnotatedString {
                    // The line height equals the 14sp font size, which keeps the wrapped lines
                    // tight.
                    withStyle(ParagraphStyle(lineHeight = 14.sp)) {
                        withStyle(
                            SpanStyle(
                                color = darkBlue,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = montFamily
                            )
                        ) {
                            append("• В электронном виде")
                        }
                        // This space is appended outside both span styles, so it takes the Text's
                        // default style instead of the label or body style.
                        append(" ")
                        withStyle(
                            SpanStyle(
                                color = darkBlue,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = montFamily
                            )
                        ) {
                            append(
                                "с квалифицированной электронной подписью Фонда. " +
                                        "Справка будет размещена в Личном кабинете в разделе \"Мои Заявки\" в течение 3 рабочих дней"
                            )
                        }
                    }
                }
            )
            // This paragraph mirrors the electronic one, with the same styling, for paper delivery
            // with signature and seal.
            Text(
                buildAnnotatedString {
                    withStyle(ParagraphStyle(lineHeight = 14.sp)) {
                        withStyle(
                            SpanStyle(
                                color = darkBlue,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = montFamily
                            )
                        ) {
                            append("• На бумажном носителе")
                        }
                        append(" ")
                        withStyle(
                            SpanStyle(
                                color = darkBlue,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = montFamily
                            )
                        ) {
                            append(
                                "с подписью и печатью. Справка будет направлена на указанный вами адрес " +
                                        "в течение 3 рабочих дней"
                            )
                        }
                    }
                }
            )
        }
    }
}
