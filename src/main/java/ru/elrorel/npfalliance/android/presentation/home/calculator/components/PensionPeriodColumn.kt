/*
 * Renders the pension-period input of the calculator screen. It shows one numeric text field with
 * the state's pension period. Edits and focus loss go to handlers built from the view model, and a
 * fixed gap follows the field.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorState
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorViewModel

/**
 * Extension on AnimatedVisibilityScope, so it can only be called inside an animated-visibility
 * content block.
 */
@Composable
fun AnimatedVisibilityScope.PensionPeriodColumn(
    state: CalculatorState?,
    viewModel: CalculatorViewModel?
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null state shows an empty field. Both handlers are created from the same view model,
        // which may also be null.
        InputCalculatorTextView(
            label = "Срок выплаты пенсии (от 5 до 25 лет)",
            keyboardOptions =  KeyboardOptions(keyboardType = KeyboardType.Number),
            text = state?.pensionPeriodPension ?: "",
            null,
            onTextChanged = CalculatePensionPensionPeriodPensionChanged(viewModel),
            onFocusLost = CalculatePensionPensionPeriodPensionClamp(viewModel)
        )
        // Fixed 12dp gap separates this field from whatever follows in the parent layout.
        Spacer(modifier = Modifier.height(12.dp))
    }
}
