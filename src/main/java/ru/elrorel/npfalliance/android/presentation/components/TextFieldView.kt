/*
 * Builds a labelled text input: a title, a bordered field with a placeholder laid over it while
 * the text is blank, and an error message that animates in below. The field keeps no text of its
 * own. The caller owns `text` and `error`, gets each edit through `onTextChanged`, and must pass
 * the new string back as `text` for the typing to show. A non-null `error` turns the border red
 * and shows the message row. Pressing the Done key clears focus.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red

/**
 * Column order is title, field box, then the optional error row. `modifier` applies to the whole
 * Column, so the caller's size limits cover all three.
 */
@Composable
fun TextFieldView(
    modifier: Modifier,
    title: String,
    placeHolder: String,
    text: String,
    error: String?,
    onTextChanged: (text: String) -> Unit,
    onFocused: () -> Unit = {}
) {
    // Read during composition so the Done action below can clear focus from the current focus
    // owner.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = modifier
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = darkGray,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = montFamily
        )
        // The Box stacks the placeholder on top of the field. The placeholder uses the same 12dp
        // horizontal and 11dp vertical padding as the field's inner padding, so its text starts
        // where typed text would.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
        ) {
            // `onValueChange` goes straight to the caller. If the caller drops the update, the
            // field keeps showing the old `text`.
            BasicTextField(
                value = text,
                onValueChange = onTextChanged,
                modifier = Modifier
                    .onFocusChanged { state ->
                        if (state.isFocused) {
                            // Only gaining focus calls `onFocused`. Focus-change events where
                            // `isFocused` is false, such as losing focus, are ignored.
                            onFocused()
                        }
                    }
                    .fillMaxWidth()
                    .height(150.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .border(
                        width = 1.dp,
                        color = if (error == null) {
                            // Any non-null error picks red, even a blank one. In that case the
                            // border turns red and an empty message row still animates in.
                            mediumGray
                        } else {
                            red
                        },
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 12.dp)
                    .padding(
                        vertical = 11.dp
                    ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                ),
                maxLines = 5,
                textStyle = TextStyle(
                    color = darkBlue,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = montFamily
                )
            )
            // Placeholder drawn over the field while it has no text
            if (text.isBlank()) {
                // `isBlank` also counts whitespace-only text. So for text "   " the placeholder is
                // drawn over the spaces.
                Text(
                    text = placeHolder,
                    modifier = Modifier
                        .padding(
                            horizontal = 12.dp
                        )
                        .padding(
                            vertical = 11.dp
                        ),
                    color = darkGray,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montFamily
                    )
                )
            }
        }
        // The `?: ""` fallback is used only after `error` turns null. While the exit animation
        // runs, the row recomposes with an empty message, so the text disappears before the row
        // finishes collapsing.
        AnimatedVisibility(visible = error != null) {
            Text(
                text = error ?: "",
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
 * Passes empty text and a null error, so the preview shows the placeholder and the medium-gray
 * border with no message row.
 */
@Preview
@Composable
fun TextFieldViewPreview() {
    AllianceTheme {
        TextFieldView(
            modifier = Modifier
                .fillMaxWidth()
                .height(68.dp)
                .padding(horizontal = 16.dp),
            title = "Обращение",
            placeHolder = "Предложения/пожелания/жалобы",
            text = "",
            error = null,
            onTextChanged = {},
            onFocused = {}
        )
    }
}
