package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType

@Suppress("LocalVariableName")
object ComposableSingletonsInputCalculatorTextViewKt {
    /**
     * Empty value and empty mask. message is again the literal text "null".
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        InputCalculatorTextView(
            key = "Дата рождения",
            value = "",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            onFocused = {},
            message = "null",
            mask = ""
        ) {}
    }
}
