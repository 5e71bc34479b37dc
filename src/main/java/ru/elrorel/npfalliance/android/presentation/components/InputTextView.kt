/*
 * Renders a labelled single text input with a placeholder, an optional display mask and an
 * animated error line, in the app's fonts and colours. The caller owns the text: the field shows
 * `text` and reports each edit through `onTextChanged`, so typing only appears once the caller
 * passes the new value back. A non-null `error` turns the border red and reveals the message below
 * the field. A preview renders the component in its error state.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.elrorel.npfalliance.android.common.MaskVisualTransformation
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red

/**
 * Stateless field. A blank `mask` gives a plain field; any other value adds a
 * `MaskVisualTransformation`. `onFocused` runs each time the field gains focus, and the keyboard's
 * Done action clears focus.
 */
@Composable
fun InputTextView(
    modifier: Modifier,
    title: String,
    placeholder: String,
    keyboardOptions: KeyboardOptions,
    text: String,
    error: String?,
    singleLine: Boolean = true,
    isEnabled: Boolean = true,
    mask: String = "",
    onTextChanged: (String) -> Unit,
    onFocused: () -> Unit = {},
) {
    // Captured here so the Done action can drop focus and close the keyboard without the caller
    // having to handle it.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = modifier,
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            color = darkGray,
            fontSize = 14.sp,
            fontFamily = montFamily,
            fontWeight = FontWeight.SemiBold
        )
        // A Box lets the placeholder be drawn over the field. CenterStart keeps it vertically
        // centred at the field's left edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // `isBlank` means a whitespace-only mask counts as no mask. Both branches share the
            // same styling. Only the masked one sets a visual transformation, which changes what
            // is displayed, not the `text` value sent to `onTextChanged`.
            if (mask.isBlank()) {
                BasicTextField(
                    modifier = Modifier
                        .onFocusChanged { focus ->
                            if (focus.isFocused) {
                                // Runs only when focus is gained, not when it is lost. Because
                                // focus events can repeat, `onFocused` should tolerate being
                                // called more than once.
                                onFocused()
                            }
                        }
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .border(
                            width = 1.dp,
                            shape = RoundedCornerShape(8.dp),
                            color = if (error == null) mediumGray else red,
                        )
                        .padding(horizontal = 12.dp)
                        .padding(vertical = 11.dp),
                    value = text,
                    onValueChange = onTextChanged,
                    enabled = isEnabled,
                    textStyle = TextStyle(
                        color = darkBlue,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = montFamily,
                    ),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                        }
                    ),
                    singleLine = singleLine,

                    )
            } else {
                // Same field as the plain branch, plus the mask. Any change to border, padding or
                // style must be made in both branches or the two modes will look different.
                BasicTextField(
                    modifier = Modifier
                        .onFocusChanged { focus ->
                            if (focus.isFocused) {
                                onFocused()
                            }
                        }
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .border(
                            width = 1.dp,
                            shape = RoundedCornerShape(8.dp),
                            color = if (error == null) mediumGray else red,
                        )
                        .padding(horizontal = 12.dp)
                        .padding(vertical = 11.dp),
                    enabled = isEnabled,
                    value = text,
                    textStyle = TextStyle(
                        color = darkBlue,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = montFamily,
                    ),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                        }
                    ),
                    singleLine = singleLine,
                    onValueChange = onTextChanged,
                    visualTransformation = MaskVisualTransformation(mask)
                )
            }
            // The placeholder shows whenever `text` is blank, so whitespace-only text still shows
            // it. Its 12.dp horizontal padding matches the field's inner padding, so the
            // placeholder lines up with where typed text starts.
            if (text.isBlank())
                Text(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    text = placeholder,
                    color = darkGray,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = montFamily,
                        fontWeight = FontWeight.SemiBold
                    )
                )
        }
        // Any non-null `error` shows the line, including an empty string, which still turns the
        // border red. AnimatedVisibility keeps composing its content during the exit animation
        // after `error` becomes null, so `error ?: ""` is needed to have a value to draw while it
        // fades out.
        AnimatedVisibility(visible = error != null) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                text = error ?: "",
                style = TextStyle(
                    color = red,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montFamily
                ),
                textAlign = TextAlign.Start
            )
        }
    }
}

/**
 * Renders the error state with empty text, so the preview shows the red border, the phone-format
 * placeholder and the message together.
 */
@Preview
@Composable
fun InputTextViewPreview() {
    AllianceTheme {
        InputTextView(
            modifier = Modifier.fillMaxWidth(),
            title = "Телефон",
            placeholder = "+7(___)___-__-__",
            keyboardOptions = KeyboardOptions.Default,
            text = "",
            onTextChanged = {},
            onFocused = {},
            error = "Ошибка заполнения поля"
        )
    }
}
