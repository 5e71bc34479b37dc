package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorState
import ru.elrorel.npfalliance.android.presentation.home.calculator.CalculatorViewModel

// Content of the animated OPS savings input field.
internal fun calculatePensionOpsSumField(
    state: CalculatorState?,
    viewModel: CalculatorViewModel?,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
    val opsSum = state?.opsSum ?: ""

    InputCalculatorCurrencyView(
        "Сумма пенсионных накоплений по ОПС (руб.)",
        keyboardOptions,
        opsSum,
        null,
        onTextChanged = CalculatePensionOpsSumChanged(viewModel),
        onFocusLost = CalculatePensionOpsSumClamp(viewModel)
    )
}
