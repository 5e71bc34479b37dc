/*
 * Holds one composable lambda that renders InputCalculatorTextView with a label only, ignored text
 * changes and an empty trailing callback.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType

/**
 * As an object property, the lambda is created once, and all callers share that one instance
 * across compositions.
 */
@Suppress("LocalVariableName")
object ComposableSingletonsInputCalculatorTextViewKt {
    /**
     * Empty value and empty mask. error is again the literal text "null".
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        InputCalculatorTextView(
            label = "Дата рождения",
            text = "",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            onTextChanged = {},
            error = "null",
            mask = ""
        ) {}
    }
}
