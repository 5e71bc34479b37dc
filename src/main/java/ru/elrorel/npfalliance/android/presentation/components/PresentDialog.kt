/*
 * Shows a Material alert dialog with text from an AlertViewModel and reports the user's choice
 * through the onConfirm and onDismiss callbacks. Button labels fall back to the generic ok and
 * cancel strings when the model gives no resource id. Nothing here tracks whether the dialog is
 * visible, so it stays on screen until the caller stops composing it.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel

/**
 * onDismissRequest is wired to onDismiss, so a back press or outside tap still calls onDismiss even
 * when isCancellable is false.
 */
@Composable
fun PresentDialog(
    viewModel: AlertViewModel,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // One style is shared by the title, the message and both buttons, so all four look the same.
    val textStyle = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = montFamily
    )
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onConfirm()
            }) {
                // A null yesId falls back to R.string.ok.
                Text(
                    text = stringResource(viewModel.yesId ?: R.string.ok),
                    style = textStyle
                )
            }
        },
        dismissButton = {
            if (viewModel.isCancellable) {
                // The dismiss button is composed only when isCancellable is true, and its label
                // falls back to R.string.cancel when noId is null.
                TextButton(onClick = {
                    onDismiss()
                }) {
                    Text(
                        text = stringResource(viewModel.noId ?: R.string.cancel),
                        style = textStyle
                    )
                }
            }
        },
        title = {
            // A resource id takes precedence over the plain header text
            viewModel.headerId?.let {
                // When headerId and header are both null, an empty Text still fills the title
                // slot.
                Text(
                    text = stringResource(it),
                    style = textStyle
                )
            } ?: Text(text = viewModel.header ?: "", style = textStyle)
        },
        text = {
            // A resource id takes precedence over the plain message text
            viewModel.messageId?.let {
                // When messageId and message are both null, the body is an empty Text.
                Text(
                    text = stringResource(it),
                    style = textStyle
                )
            } ?: Text(text = viewModel.message ?: "", style = textStyle)
        }
    )
}
