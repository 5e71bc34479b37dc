/*
 * Draws one labelled input row for the calculator: a bold label on the left, a 125 dp single-line
 * field on the right and an animated error line underneath. The caller owns the text, and every
 * edit is passed back through onTextChanged. A non-null error turns the field border red and shows
 * the message. A non-blank mask switches to a field drawn through MaskVisualTransformation, and
 * only the unmasked field watches focus and calls onFocusLost.
 */
package ru.elrorel.npfalliance.android.presentation.home.calculator.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.elrorel.npfalliance.android.common.MaskVisualTransformation
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red

/**
 * A null error means the value is valid. The fontSize is shared by the label and the field text,
 * while the error text always uses 12 sp.
 */
@Composable
fun InputCalculatorTextView(
    label: String,
    keyboardOptions: KeyboardOptions,
    text: String,
    error: String? = null,
    mask: String = "",
    fontSize: TextUnit = 14.sp,
    onTextChanged: (String) -> Unit,
    onFocusLost: () -> Unit
) {
    // The focus manager is read from the composition so the Done action can clear focus. In the
    // unmasked field, clearing focus in turn triggers onFocusLost.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the label whatever width is left after the 12 dp spacer and the
            // fixed 125 dp field, so a long label wraps instead of squeezing the field.
            androidx.compose.material.Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = darkBlue,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                fontFamily = montFamily
            )
            Spacer(modifier = Modifier.width(12.dp))
            // isBlank also treats a mask made only of spaces as no mask, so a mask of " " still
            // picks the plain field.
            if (mask.isBlank()) {
                // Modifier order matters here: clipping and the border come before padding, so the
                // 12/11 dp padding sits inside the rounded outline.
                BasicTextField(
                    value = text,
                    onValueChange = onTextChanged,
                    modifier = Modifier
                        .onFocusChanged {
                            // The focus callback also runs when the field gains focus, so this
                            // check keeps onFocusLost limited to the moment focus leaves.
                            if (!it.isFocused) {
                                onFocusLost()
                            }
                        }
                        .width(125.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, if (error == null) mediumGray else red, RoundedCornerShape(8.dp))
                        .padding(horizontal = 12.dp)
                        .padding(vertical = 11.dp),
                    textStyle = TextStyle(
                        color = darkBlue,
                        fontSize = fontSize,
                        fontWeight = FontWeight.Bold,
                        fontFamily = montFamily,
                        textAlign = TextAlign.Center
                    ),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    singleLine = true,
                )
            } else {
                // The mask only changes how the text is displayed. The value and the strings
                // passed to onTextChanged stay the raw unmasked input, and this branch has no
                // focus listener.
                BasicTextField(
                    value = text,
                    onValueChange = onTextChanged,
                    modifier = Modifier
                        .width(125.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, if (error == null) mediumGray else red, RoundedCornerShape(8.dp))
                        .padding(horizontal = 12.dp)
                        .padding(vertical = 11.dp),
                    textStyle = TextStyle(
                        color = darkBlue,
                        fontSize = fontSize,
                        fontWeight = FontWeight.Bold,
                        fontFamily = montFamily,
                        textAlign = TextAlign.Center
                    ),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    singleLine = true,
                    visualTransformation = MaskVisualTransformation(mask)
                )
            }
        }
        // The error line fades in and out whenever error switches between null and non-null.
        AnimatedVisibility(visible = error != null) {
            // orEmpty() is needed because error is nullable and this content keeps composing
            // during the exit animation, after error has already become null.
            Text(
                text = error.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                textAlign = TextAlign.End,
                style = TextStyle(
                    color = red,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montFamily
                )
            )
        }
    }
}

/**
 * Renders the row in both light and dark themes with an error set, so the red border and the
 * message are visible. Its callbacks do nothing.
 */
@PreviewLightDark
@Composable
private fun InputCalculatorTextViewPreview() {
    AllianceTheme {
        InputCalculatorTextView(
            label = "art- artarta",
            error = "Недостаточно средств",
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            text = "10000",
            onTextChanged = {},
            onFocusLost = {}
        )
    }
}
