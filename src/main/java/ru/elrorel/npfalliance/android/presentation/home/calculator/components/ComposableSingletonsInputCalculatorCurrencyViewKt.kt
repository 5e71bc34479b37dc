/*
 * Holds one composable lambda that renders InputCalculatorCurrencyView with fixed sample text,
 * ignored text changes and an empty trailing callback.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType

/**
 * Being an object, its property is built once, and every access returns that same lambda instance.
 */
@Suppress("LocalVariableName")
object ComposableSingletonsInputCalculatorCurrencyViewKt {
    /**
     * error is the four-character text "null", not a null reference.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        InputCalculatorCurrencyView(
            label = "Дата рождения",
            text = "10000",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            onTextChanged = {},
            error = "null"
        ) {}
    }
}
