/*
 * Renders the contribution calculator form: two currency inputs, a collapsible payout section with
 * a lifelong or fixed-term choice, a contribution frequency picker, a collapsible
 * contribution-term section and a calculate button. Every shown value is read from the model's
 * state, and every edit goes back as a CalculatorFormEvent. Only the two expand/collapse flags are
 * kept locally. Frequency selection goes through the caller's onShowTermPicker, which receives a
 * title, the localized option list and a callback that turns the chosen label back into an enum.
 * With a null model, fields show empty text and all events are dropped.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.enums.PaymentFrequencyType
import ru.elrorel.npfalliance.android.data.enums.PensionPeriodType
import ru.elrorel.npfalliance.android.presentation.components.CheckBoxView
import ru.elrorel.npfalliance.android.presentation.components.PickerFieldView
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorFormEvent
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorViewModel
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Both model and onShowTermPicker may be null. When onShowTermPicker is null, tapping the
 * frequency field does nothing. onCalculate is always required.
 */
@Composable
fun CalculateContributionView(
    model: CalculatorViewModel?,
    onShowTermPicker: ((String, List<String>, (String) -> Unit) -> Unit)?,
    onCalculate: () -> Unit
) {
    // This is null when there is no model or no state value, so each field below falls back to an
    // empty string or false rather than failing.
    val calculatorState = model?.state?.value

    // This is shared by the two section header texts. The toggle pills and input fields build
    // their own styles.
    val textStyle = TextStyle(
        color = darkBlue,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = montFamily
    )

    // This is remembered local UI state, not model state, so it survives recomposition but resets
    // when the composable leaves the composition. Both sections start collapsed.
    var isContributionPeriodVisible by remember {
        mutableStateOf(false)
    }

    var isContributionTermVisible by remember {
        mutableStateOf(false)
    }

    // These labels are in enum order and are passed unchanged to the picker. The label the user
    // picks is handed to PaymentFrequencyType.determinate, so a picked value is one of these four
    // localized strings.
    val periodList = listOf(
        stringResource(id = PaymentFrequencyType.MONTHLY.description),
        stringResource(id = PaymentFrequencyType.QUARTERLY.description),
        stringResource(id = PaymentFrequencyType.YEARLY.description),
        stringResource(id = PaymentFrequencyType.ONETIME.description)
    )

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Edited text goes to the model unchanged. Leaving the field sends a separate Clamp event
        // that brings the stored value into range.
        InputCalculatorCurrencyView(
            label = "Размер желаемой пенсии (руб.)",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            text = calculatorState?.wantedSum ?: "",
            onTextChanged = {
                model?.onEvent(CalculatorFormEvent.WantedSumChanged(it))
            },
            onFocusLost = {
                model?.onEvent(CalculatorFormEvent.WantedSumClamp)
            }
        )

        // This follows the same pattern as the wanted-sum field. Keystrokes send
        // AccumulatedSumChanged, and losing focus sends AccumulatedSumClamp.
        InputCalculatorCurrencyView(
            label = "Сумма накоплений на дату расчета (руб.)",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            text = calculatorState?.accumulatedSum ?: "",
            onTextChanged = {
                model?.onEvent(CalculatorFormEvent.AccumulatedSumChanged(it))
            },
            onFocusLost = {
                model?.onEvent(CalculatorFormEvent.AccumulatedSumClamp)
            }
        )

        // In this header row, weight(1f) lets the title take all width left after the icon button.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Срок выплаты пенсии",
                style = textStyle,
                modifier = Modifier.weight(1f)
            )
            // offset moves the button 14dp right when drawn without changing its measured size, so
            // the row layout is unaffected. Tapping it only flips the local flag.
            IconButton(
                modifier = Modifier.offset(x = 14.dp),
                onClick = {
                    isContributionPeriodVisible = !isContributionPeriodVisible
                }
            ) {
                // The minus-box icon shows while the section is expanded and the plus-box icon
                // while it is collapsed, tinted red either way.
                Image(
                    imageVector = if (isContributionPeriodVisible) Icons.Filled.IndeterminateCheckBox else Icons.Filled.AddBox,
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(red)
                )
            }
        }

        // The payout options animate in and out on the local flag. Their values stay in the model
        // while hidden.
        AnimatedVisibility(visible = isContributionPeriodVisible) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each pill gets its own remembered interaction source, and the clickable uses
                    // indication = null, so taps produce no ripple.
                    val firstInteractionSource = remember {
                        MutableInteractionSource()
                    }

                    // The selected pill is white text on darkBlue, and the other is darkBlue text
                    // on lightGray. clip comes before clickable and background so both follow the
                    // rounded shape. Padding comes after background so the fill covers the padded
                    // area. Equal weights give both pills the same width.
                    Text(
                        "Пожизненная",
                        style = TextStyle(
                            color = if (calculatorState?.pensionLifeContrib == PensionPeriodType.LIFE) white else darkBlue,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montFamily,
                            textAlign = TextAlign.Center
                        ),
                        modifier = Modifier
                            .clip(RoundedCornerShape(100f))
                            .clickable(
                                interactionSource = firstInteractionSource,
                                indication = null
                            ) {
                                // The highlight is derived from model state, not set here, so it
                                // moves only after the model applies this event.
                                model?.onEvent(CalculatorFormEvent.PensionLifeContribChanged(PensionPeriodType.LIFE))
                            }
                            .weight(1f)
                            .background(
                                if (calculatorState?.pensionLifeContrib == PensionPeriodType.LIFE) darkBlue else lightGray
                            )
                            .padding(horizontal = 20.dp)
                            .padding(vertical = 10.dp)
                    )
                    // This is a fixed 12dp gap between the two equal-width pills.
                    Spacer(modifier = Modifier.width(12.dp))
                    val secondInteractionSource = remember {
                        MutableInteractionSource()
                    }
                    Text(
                        "Срочная",
                        style = TextStyle(
                            color = if (calculatorState?.pensionLifeContrib == PensionPeriodType.URGENT) white else darkBlue,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montFamily,
                            textAlign = TextAlign.Center
                        ),
                        modifier = Modifier
                            .clip(RoundedCornerShape(100f))
                            .clickable(
                                interactionSource = secondInteractionSource,
                                indication = null
                            ) {
                                // This choice also reveals the years field below, because that
                                // field's visibility depends on pensionLifeContrib being URGENT.
                                model?.onEvent(CalculatorFormEvent.PensionLifeContribChanged(PensionPeriodType.URGENT))
                            }
                            .weight(1f)
                            .background(
                                if (calculatorState?.pensionLifeContrib == PensionPeriodType.URGENT) darkBlue else lightGray
                            )
                            .padding(horizontal = 20.dp)
                            .padding(vertical = 10.dp)
                    )
                }
                // This is the gap between the pills and the optional years field.
                Spacer(modifier = Modifier.height(12.dp))

                // The years field needs both conditions: the payout section expanded and URGENT
                // selected. With LIFE or a null state it stays hidden.
                AnimatedVisibility(visible = calculatorState?.pensionLifeContrib == PensionPeriodType.URGENT) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Typed text goes to the model as entered. The 5–25 range in the label is
                        // enforced only by whatever the Clamp event does when focus is lost.
                        InputCalculatorTextView(
                            label = "Срок выплаты пенсии (от 5 до 25 лет)",
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            text = calculatorState?.pensionPeriodContrib ?: "",
                            onTextChanged = {
                                model?.onEvent(CalculatorFormEvent.PensionPeriodContribChanged(it))
                            },
                            onFocusLost = {
                                model?.onEvent(CalculatorFormEvent.PensionPeriodContribClamp)
                            }
                        )

                        // This trailing spacer is inside the animated block, so the extra gap
                        // appears only together with the field.
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }
            }
        }

        // This shows the localized description of the current frequency, or an empty string when
        // none is set or the model is null.
        PickerFieldView(
            title = "Периодичность внесения взносов",
            value = calculatorState?.frequencyType?.let { stringResource(id = it.description) } ?: "",
            error = null,
            onClick = {
                onShowTermPicker?.invoke(
                    "Периодичность внесения взносов",
                    periodList
                ) {
                    // The picker host calls this with the chosen label from periodList. The label
                    // is mapped back to an enum before being sent to the model.
                    model?.onEvent(
                        CalculatorFormEvent.FrequencyTypeChanged(
                            PaymentFrequencyType.determinate(it)
                        )
                    )
                }
            }
        )

        // Payment
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This header repeats the payout header layout: a weighted title and an offset toggle
            // button.
            Text(
                text = "Срок перечисления взносов",
                style = textStyle,
                modifier = Modifier.weight(1f)
            )
            // This flips only the contribution-term flag and is independent of the payout
            // section's flag.
            IconButton(
                modifier = Modifier.offset(x = 14.dp),
                onClick = {
                    isContributionTermVisible = !isContributionTermVisible
                }
            ) {
                // This icon swaps in the same way as the payout header icon.
                Image(
                    imageVector = if (isContributionTermVisible) Icons.Filled.IndeterminateCheckBox else Icons.Filled.AddBox,
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(red)
                )
            }
        }

        // This reveals the "until retirement age" checkbox and, when it is unchecked, the years
        // input.
        AnimatedVisibility(visible = isContributionTermVisible) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The event carries the negation of the current model value, not a value from the
                // checkbox. Because a null state reads as false, the first tap with no value sends
                // true. The -14dp offset shifts the checkbox left when drawn.
                CheckBoxView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(x = (-14).dp),
                    value = calculatorState?.isPensionTerm ?: false,
                    title = "До наступления пенсионного возраста",
                    onChange = {
                        model?.onEvent(CalculatorFormEvent.PensionPeriodTermChanged(
                            !(calculatorState?.isPensionTerm ?: false)
                        ))
                    }
                )

                // This shows the years input only when isPensionTerm is exactly false. If it is
                // true, not() gives false and the input is hidden. If it is false, the input is
                // shown. If it is null, the elvis fallback gives false and the input is hidden.
                AnimatedVisibility(
                    visible = calculatorState?.isPensionTerm?.not() ?: false
                ) {
                    // Unlike the payout years field, this one passes fontSize 16.sp explicitly.
                    // Edits and the focus-loss Clamp go to the model the same way.
                    InputCalculatorTextView(
                        label = "Введите число лет",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        text = calculatorState?.pensionTerm ?: "",
                        fontSize = 16.sp,
                        onTextChanged = {
                            model?.onEvent(CalculatorFormEvent.PensionTermChanged(it))
                        },
                        onFocusLost = {
                            model?.onEvent(CalculatorFormEvent.PensionTermClamp)
                        }
                    )
                }
            }
        }

        // onCalculate is passed through unchanged, as in the pension form.
        RedButtonView(
            modifier = Modifier.fillMaxWidth(),
            title = "Рассчитать",
            onClick = onCalculate
        )
        // This adds bottom space after the button.
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * This is a design preview with no model and no picker. Every field is empty, both sections are
 * collapsed, and taps change only the local expand flags.
 */
@Preview
@Composable
private fun CalculateContributionViewPreview() {
    // The theme wrapper supplies the theme that the components use in the preview.
    AllianceTheme {
        CalculateContributionView(
            model = null,
            onShowTermPicker = null,
            onCalculate = {}
        )
    }
}
