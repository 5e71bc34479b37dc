/*
 * Renders one calculator input row: a bold label on the left and a fixed-width, single-line
 * currency field on the right. The caller owns the text. Each edit goes out through onTextChanged,
 * and the field shows a new value only once the caller passes it back as text. The field reports
 * leaving focus through onFocusLost, and the keyboard's Done action clears focus to trigger that
 * same path. A non-null error only turns the field's border red.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.elrorel.npfalliance.android.common.CurrencyAmountVisualTransformation
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

/**
 * fontSize styles both the label and the field text. keyboardOptions is passed through unchanged,
 * so the caller picks the keyboard type (the preview uses Number).
 */
@Composable
fun InputCalculatorCurrencyView(
    label: String,
    keyboardOptions: KeyboardOptions,
    text: String,
    error: String? = null,
    fontSize: TextUnit = 14.sp,
    onTextChanged: (String) -> Unit,
    onFocusLost: () -> Unit
) {
    // Read during composition so the Done action below can clear focus. Clearing focus moves the
    // field to unfocused, which reaches onFocusLost through onFocusChanged.
    val focusManager = LocalFocusManager.current

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // weight(1f) gives the label all the row width left after the 125dp field, so a long
            // label wraps rather than pushing the field aside.
            Text(
                text = label,
                color = darkBlue,
                fontSize = fontSize,
                fontFamily = montFamily,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .weight(1f)
            )
            // CurrencyAmountVisualTransformation changes only what is drawn. onTextChanged still
            // receives the raw typed characters, not the formatted display.
            BasicTextField(
                value = text,
                onValueChange = onTextChanged,
                modifier = Modifier
                    .onFocusChanged { pseudoFocus ->
                        if (pseudoFocus.isFocused.not())
                            // Runs on every change that leaves the field unfocused, whether the
                            // user taps elsewhere or presses Done.
                            onFocusLost()
                    }
                    .width(125.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .border(
                        1.dp,
                        if (error == null) mediumGray else red,
                        RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 12.dp)
                    .padding(vertical = 11.dp),
                textStyle = TextStyle(
                    color = darkBlue,
                    fontSize = fontSize,
                    fontFamily = montFamily,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                ),
                visualTransformation = CurrencyAmountVisualTransformation(),
                keyboardOptions = keyboardOptions,
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                ),
                singleLine = true
            )
        }
    }
}

/**
 * Preview only: no background, and the field holds the fixed value "500" with no error, so the
 * border is mediumGray.
 */
@Preview(showBackground = false)
@Composable
private fun InputCalculatorCurrencyViewPreview() {
    // Wrapped in AllianceTheme so the preview renders inside the app theme.
    AllianceTheme {
        // Both callbacks are empty, so edits in the preview do not change the shown text.
        InputCalculatorCurrencyView(
            label = "За вычетом взноса за год/месяц",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            text = "500",
            error = null,
            onTextChanged = {},
            onFocusLost = {}
        )
    }
}
