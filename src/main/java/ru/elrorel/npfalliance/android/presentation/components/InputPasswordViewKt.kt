/*
 * Draws a password input with a title, a show/hide toggle, an error message and an optional
 * password-restore link. The caller owns the typed text and the error, and passes them in on each
 * recomposition; only whether the password is shown is kept inside the composable. A non-null
 * error turns the field border red and shows its message below the field. When a restore callback
 * is given, the error and the restore link share one row; otherwise the error appears alone with
 * an animation. The preview renders the restore-link variant inside the app theme.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

/**
 * The field is fully controlled: typing only calls onTextChanged, so the shown value changes only
 * when the caller passes a new text back. An error of null means valid input, and any non-null
 * string, even an empty one, counts as an error for the border colour. The onRestorePassword
 * parameter is nullable rather than a no-op default, because its presence alone chooses between
 * the two bottom layouts.
 */
@Composable
fun InputPasswordView(
    modifier: Modifier,
    title: String,
    text: String,
    error: String?,
    onTextChanged: (String) -> Unit,
    onFocused: () -> Unit = {},
    onRestorePassword: (() -> Unit)? = null
) {
    // rememberSaveable keeps the show/hide choice across configuration changes and process
    // recreation, and each call site keeps its own copy, starting hidden.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    // Read during composition so the onDone keyboard action can clear focus later, outside
    // composition.
    val focusManager = LocalFocusManager.current
    Column(modifier = modifier) {
        Text(
            title,
            modifier = Modifier.fillMaxWidth(),
            color = darkGray,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = montFamily
        )
        // Center alignment stacks the toggle row on top of the text field inside the same box, so
        // the icon sits over the field's right side.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            contentAlignment = Alignment.Center
        ) {

            // The visual transformation swaps between plain text and masking only for display; the
            // text passed to onTextChanged is always the real characters.
            BasicTextField(
                value = text,
                onValueChange = onTextChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .border(
                        width = 1.dp,
                        color = if (error == null) mediumGray else red,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 12.dp)
                    .padding(vertical = 11.dp)
                    .onFocusChanged {
                        // onFocusChanged also fires when focus is lost, so this check limits
                        // onFocused to gaining focus.
                        if (it.isFocused) {
                            onFocused()
                        }
                    },
                visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                textStyle = TextStyle(
                    color = darkBlue,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = montFamily
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                )
            )
            // The Arrangement.End setting and the 8 dp end padding push the icon button to the
            // right edge of the box that also holds the field.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 8.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The toggle runs through ClickHelper's clickOnce rather than flipping
                // passwordVisible directly.
                IconButton(
                    onClick = {
                        ClickHelper.getInstance().clickOnce {
                            passwordVisible = !passwordVisible
                        }
                    },
                    modifier = Modifier
                        .width(32.dp)
                        .height(32.dp)
                ) {
                    // The icon shows the action a tap performs, not the current state:
                    // VisibilityOff appears while the password is visible.
                    Icon(
                        imageVector = if (passwordVisible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                        contentDescription = null,
                    )
                }
            }
        }
        // A non-null restore callback selects the row layout below; a null callback selects the
        // animated error-only layout.
        if (onRestorePassword != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the error text all width left after the link, so the link stays
                // at the right edge. An empty string is drawn when there is no error, so this row
                // is always present.
                Text(
                    error ?: "",
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .weight(1f),
                    style = TextStyle(
                        color = red,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montFamily
                    ),
                    textAlign = TextAlign.Start
                )
                // Tapping the link calls onRestorePassword through ClickHelper's clickOnce. The
                // smart cast from the null check above lets it be called without a safe call.
                Text(
                    "Забыли пароль?",
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .clickable {
                            ClickHelper.getInstance().clickOnce {
                                onRestorePassword()
                            }
                        },
                    style = TextStyle(
                        color = darkGray,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montFamily
                    ),
                    textAlign = TextAlign.End
                )
            }
        } else {
            // The message fades in when error becomes non-null and out when it becomes null. The
            // error ?: "" fallback is needed because the text is still composed during the exit
            // animation, after error has already become null.
            AnimatedVisibility(visible = error != null) {
                Text(
                    error ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    style = TextStyle(
                        color = red,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montFamily
                    ),
                    textAlign = TextAlign.End
                )
            }
        }
    }
}

/**
 * Passing a non-null onRestorePassword makes the preview show the row variant with the restore
 * link, with an empty field and no error.
 */
@Preview
@Composable
fun InputPasswordViewPreview() {
    AllianceTheme {
        InputPasswordView(
            modifier = Modifier,
            title = "Пароль",
            text = "",
            error = null,
            onTextChanged = {},
            onFocused = {},
            onRestorePassword = {}
        )
    }
}
