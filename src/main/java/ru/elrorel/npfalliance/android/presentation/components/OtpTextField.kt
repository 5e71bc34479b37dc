/*
 * Shows a one-time code as a row of digit cells over a numeric keyboard, with the state held by
 * the caller. The field displays only otpText and changes only when the caller passes new text
 * back. The decoration box draws the cells and never places the field's own text, so the digits
 * appear only inside the cells.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red

/**
 * A one-time code typed into otpCount cells, one digit each. Input longer than otpCount or with a
 * non-digit is ignored. onOtpTextChange gets the new text and whether every cell is filled.
 */
@Composable
fun OtpTextField(
    otpText: String,
    otpCount: Int = Constants.OTP_CODE_LENGTH,
    onOtpTextChange: (String, Boolean) -> Unit
) {
    // The value is rebuilt on each recomposition with the cursor at the end. Typing therefore
    // always appends, and backspace removes the last digit.
    BasicTextField(
        value = TextFieldValue(otpText, selection = TextRange(otpText.length)),
        onValueChange = {
            if (it.text.length <= otpCount && it.text.all { char -> char.isDigit() }) {
                // Rejected input is not passed on, so the field stays on the old otpText. With
                // otpCount 4, typing "4" after "123" gives ("1234", true), "12a" is dropped, and
                // pasting "1234" into an empty field is accepted at once.
                onOtpTextChange(it.text, it.text.length == otpCount)
            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Once all cells are filled, otpText.length equals otpCount, so no index matches
                // and no cell is outlined red.
                repeat(otpCount) { index ->
                    // The cell that takes the next digit is outlined in red.
                    Box(
                        modifier = Modifier
                            .size(width = 40.dp, height = 48.dp)
                            .border(
                                width = 1.dp,
                                color = if (index == otpText.length) red else mediumGray,
                                shape = RoundedCornerShape(8.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Cells past the typed text get an empty string, so they show only their
                        // border.
                        Text(
                            text = otpText.getOrNull(index)?.toString() ?: "",
                            style = TextStyle(
                                color = darkBlue,
                                fontSize = 22.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = montFamily
                            )
                        )
                    }
                }
            }
        }
    )
}
