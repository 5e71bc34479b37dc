/*
 * Renders the pension calculator input form: a savings field, three collapsible sections for
 * contributions, mandatory-scheme contributions and payout term, and a calculate button. Each
 * recomposition reads every shown value from the view model's current state. Edits go back to the
 * model, either as CalculatorFormEvents sent through onEvent here or through callbacks that helper
 * functions build from the model. The only state the form keeps itself is whether each section is
 * expanded or collapsed. No calculation runs here: the button only calls the caller's onCalculate,
 * and with a null model (as in the preview) the fields are empty and every event is dropped.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddBox
import androidx.compose.material.icons.filled.IndeterminateCheckBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.enums.OpsPeriodType
import ru.elrorel.npfalliance.android.data.enums.PensionPeriodType
import ru.elrorel.npfalliance.android.presentation.components.CheckBoxView
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorFormEvent
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorState
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorViewModel
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.textGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Draws the whole form from the model's state snapshot; the caller decides what happens on
 * calculate.
 */
@Composable
fun CalculatePensionView (
    model: CalculatorViewModel?,
    onCalculate: () -> Unit
) {
    // Null when the model is null, so every field below falls back to an empty string, false or no
    // selection.
    val state = model?.state?.value
    val titleStyle = TextStyle(
        color = darkBlue,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = montFamily
    )

    // Section flags are held with remember, so they survive recomposition but reset when the view
    // leaves composition. Only the contributions section starts expanded.
    var isPersonalContribVisible by remember { mutableStateOf(true) }
    var isOpsContribVisible      by remember { mutableStateOf(false) }
    var isPensionPeriodVisible   by remember { mutableStateOf(false) }

    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        // Each keystroke sends NpoSumChanged with the raw text, and NpoSumClamp is sent only when
        // focus leaves the field. The value can therefore be out of range while typing and is
        // adjusted when the user moves on.
        InputCalculatorCurrencyView(
            label = "Сумма накоплений по НПО на дату расчета (руб.)",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            text = state?.npoSum ?: "",
            null,
            onTextChanged = { model?.onEvent(CalculatorFormEvent.NpoSumChanged(it)) },
            onFocusLost = { model?.onEvent(CalculatorFormEvent.NpoSumClamp) }
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "Параметры взносов",
                modifier = Modifier.weight(1f),
                style = titleStyle
            )
            // Toggling flips the local flag, which both shows or hides the section below and swaps
            // the icon. The 14dp offset pushes the button to the right of the row.
            IconButton(
                onClick = { isPersonalContribVisible = !isPersonalContribVisible },
                modifier = Modifier.offset(x = 14.dp)
            ) {
                // Shows the minus-box icon while the section is open and the plus-box icon while
                // it is closed.
                Image(
                    imageVector = if (isPersonalContribVisible) Icons.Default.IndeterminateCheckBox else Icons.Default.AddBox,
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(red)
                )
            }
        }

        // Collapsing this section only hides the three fields; their values stay in the model
        // state.
        AnimatedVisibility(visible = isPersonalContribVisible) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Change and focus-loss callbacks come from helpers given the model, so a null
                // model reaches them unchanged.
                InputCalculatorCurrencyView(
                    label = "Ежемесячный личный взнос (руб.)",
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    text = state?.personalPayment ?: "",
                    null,
                    onTextChanged = CalculatePensionPersonalPaymentChanged(model),
                    onFocusLost = CalculatePensionPersonalPaymentClamp(model)
                )

                InputCalculatorCurrencyView(
                    label = "Ежемесячный взнос работодателя (руб.)",
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    text = state?.employerMonthlyPayment ?: "",
                    null,
                    onTextChanged = CalculatePensionEmployerMonthlyPaymentChanged(model),
                    onFocusLost = CalculatePensionEmployerMonthlyPaymentClamp(model)
                )

                // The yearly employer contribution follows the same change-then-clamp pattern as
                // the monthly fields above.
                InputCalculatorCurrencyView(
                    label = "Ежегодный взнос работодателя (руб.)",
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    text = state?.employerYearlyPayment ?: "",
                    null,
                    onTextChanged = CalculatePensionEmployerYearlyPaymentChanged(model),
                    onFocusLost = CalculatePensionEmployerYearlyPaymentClamp(model)
                )
            }
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "Параметры взносов по ОПС",
                modifier = Modifier.weight(1f),
                style = titleStyle
            )
            IconButton(
                onClick = { isOpsContribVisible = !isOpsContribVisible },
                modifier = Modifier.offset(x = 14.dp)
            ) {
                Image(
                    imageVector = if (isOpsContribVisible) Icons.Default.IndeterminateCheckBox else Icons.Default.AddBox,
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(red)
                )
            }
        }

        // The checkbox is always visible inside this section, and the details under it appear only
        // when it is ticked.
        AnimatedVisibility(visible = isOpsContribVisible) {
            Column {
                // Shifted 14dp left, mirroring the rightward shift of the header buttons. The
                // toggle helper receives the current state snapshot as well as the model.
                CheckBoxView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(x = (-14).dp),
                    value = state?.isTakeOps ?: false,
                    title = "Учитывать накопительную пенсию по ОПС",
                    onChange = CalculatePensionTakeOpsToggle(model, state)
                )

                // Compared with == true, so a null state keeps the details hidden rather than
                // failing.
                AnimatedVisibility(visible = state?.isTakeOps == true) {
                    // TakeOpsDetails is an AnimatedVisibilityScope extension and resolves against
                    // the outer AnimatedVisibility receiver, even though the nearest receiver here
                    // is ColumnScope.
                    Column { TakeOpsDetails(state, model) }
                }
            }
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "Срок выплаты пенсии",
                modifier = Modifier.weight(1f),
                style = titleStyle
            )
            IconButton(
                onClick = { isPensionPeriodVisible = !isPensionPeriodVisible },
                modifier = Modifier.offset(x = 14.dp)
            ) {
                Image(
                    imageVector = if (isPensionPeriodVisible) Icons.Default.IndeterminateCheckBox else Icons.Default.AddBox,
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(red)
                )
            }
        }

        AnimatedVisibility(visible = isPensionPeriodVisible) {
            Column {
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Paired with indication = null below, so tapping the chip gives no ripple.
                    // The source is remembered so the same instance is kept across recompositions.
                    val source = remember { MutableInteractionSource() }
                    // The chip is darkBlue with white text when LIFE is the selected type, and
                    // lightGray with darkBlue text otherwise. With a null state neither chip is
                    // highlighted.
                    Text(
                        text = "Пожизненная",
                        modifier = Modifier
                            .clip(RoundedCornerShape(100f))
                            .clickable(
                                interactionSource = source,
                                indication = null,
                                onClick = CalculatePensionPensionTypeLife(model)
                            )
                            .weight(1f, fill = true)
                            .background(if (state?.pensionType == PensionPeriodType.LIFE) darkBlue else lightGray)
                            .padding(horizontal = 20.dp)
                            .padding(vertical = 10.dp),
                        style = TextStyle(
                            color = if (state?.pensionType == PensionPeriodType.LIFE) white else darkBlue,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montFamily,
                            textAlign = TextAlign.Center
                        )
                    )

                    Spacer(Modifier.width(12.dp))

                    val source2 = remember { MutableInteractionSource() }
                    // Same look as the LIFE chip, but it lights up for URGENT.
                    Text(
                        text = "Срочная",
                        modifier = Modifier
                            .clip(RoundedCornerShape(100f))
                            .clickable(
                                interactionSource = source2,
                                indication = null,
                                onClick = CalculatePensionPensionTypeUrgent(model)
                            )
                            .weight(1f, fill = true)
                            .background(if (state?.pensionType == PensionPeriodType.URGENT) darkBlue else lightGray)
                            .padding(horizontal = 20.dp)
                            .padding(vertical = 10.dp),
                        style = TextStyle(
                            color = if (state?.pensionType == PensionPeriodType.URGENT) white else darkBlue,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                // Only the URGENT type shows the period input. LIFE or no selection hides it.
                AnimatedVisibility(visible = state?.pensionType == PensionPeriodType.URGENT) {
                    Column { UrgentDetails(state, model) }
                }
            }
        }

        // Does not check or collect the inputs itself; all calculation work belongs to the
        // onCalculate lambda.
        RedButtonView(
            modifier = Modifier.fillMaxWidth(),
            title = "Рассчитать",
            onClick = onCalculate
        )
        // Adds 20dp of trailing space below the button.
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Content of the mandatory-scheme block: the savings field, then a horizontally scrollable row of
 * two salary-basis chips.
 */
@Composable
private fun AnimatedVisibilityScope.TakeOpsDetails(
    state: CalculatorState?,
    model: CalculatorViewModel?
) {
    Spacer(modifier = Modifier.height(12.dp))

    // The helper returns a composable that takes an AnimatedVisibilityScope, and it is invoked at
    // once with this function's receiver.
    calculatePensionOpsSumField(state, model)(this)

    Spacer(modifier = Modifier.height(10.dp))

    val periodStyle = TextStyle(
        color = darkBlue,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = montFamily,
        textAlign = TextAlign.Center
    )

    // Used only by the first chip, so only that chip has its ripple turned off.
    val source = remember { MutableInteractionSource() }
    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Sends AverageSalaryDialogChanged(true), asking the model to open the average-salary
        // dialog rather than changing the OPS type here.
        item {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(100f))
                    .background(lightGray)
                    .clickable(interactionSource = source, indication = null) {
                        model?.onEvent(CalculatorFormEvent.AverageSalaryDialogChanged(true))
                    }
                    .padding(horizontal = 20.dp, vertical = 10.dp)
            ) {
                Text(
                    text = "Средняя з.п. за последние 5 лет",
                    modifier = Modifier,
                    style = periodStyle
                )
            }
        }
        // Plain clickable with the default indication, so this chip ripples. It sets the OPS type
        // to OWN_SALARY directly.
        item {
            // Both chips stay lightGray whatever the current OPS type is.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(100f))
                    .background(lightGray)
                    .clickable {
                        model?.onEvent(CalculatorFormEvent.OpsTypeChanged(OpsPeriodType.OWN_SALARY))
                    }
                    .padding(horizontal = 20.dp, vertical = 10.dp)
            ) {
                Text(
                    text = "Собственная з.п. за последние несколько лет",
                    modifier = Modifier,
                    style = periodStyle
                )
            }
        }
    }
}

/**
 * Extra inputs shown only for the URGENT pension type.
 */
@Composable
private fun AnimatedVisibilityScope.UrgentDetails(
    state: CalculatorState?,
    model: CalculatorViewModel?
) {
    // The period inputs come first, followed by a caption.
    PensionPeriodColumn(state, model)
    Spacer(modifier = Modifier.height(15.dp))
    // The caption states the 25-year limit for an urgent payout; this text only displays it and
    // does not enforce it.
    Text(
        text = "Срок срочной выплаты не больше 25 лет",
        modifier = Modifier,
        style = TextStyle(
            color = textGray,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = montFamily
        )
    )
}

/**
 * Preview with no model, so it shows the empty form and the local section toggles.
 */
@Preview(showBackground = true)
@Composable
private fun CalculatePensionViewPreview() {
    // Wraps the form in the app theme so the preview uses the app's theme rather than the default.
    AllianceTheme() {
        CalculatePensionView(model = null, onCalculate = {})
    }
}
