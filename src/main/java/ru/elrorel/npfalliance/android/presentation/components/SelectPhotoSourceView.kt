/*
 * Shows a modal dialog that asks the user to pick a photo source. It offers a camera button and a
 * gallery button, both placed in the dialog's confirm slot. Each button hands control to the
 * caller through its callback. The caller supplies the title and message text.
 */
package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.red

/**
 * Both callbacks default to null. With a null callback the button stays tappable but does nothing.
 */
@Composable
fun SelectPhotoSource(
 useGallery: (() -> Unit)? = null,
 useCamera: (() -> Unit)? = null,
 title: String,
 message: String,
) {
    // The empty dismiss handler means tapping outside or pressing back leaves the dialog open. The
    // caller must stop composing it, usually from inside one of the callbacks.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            Button(
                onClick = { useCamera?.invoke() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Constants.defaultHorizontalPadding),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = red
                ),
            ) {
                Row {
                    Text(text = "Сделать снимок")
                }

            }
            Button(
                onClick = { useGallery?.invoke() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Constants.defaultHorizontalPadding)
                    .padding(bottom = Constants.DEFAULT_PADDING_BOTTOM),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = red
                ),
            ) {
                // Only the gallery button has bottom padding, because it is the last item in the
                // stacked confirm slot.
                Row {
                    Text(text = "Использовать галерею")

                }


            }
        },
        title = {
            Text(title)
        },
        text = {
            Text(message)
        },
    )
}



@Preview
@Composable
fun SelectPhotoSourcePreview() {
    AllianceTheme {
        // The preview passes no callbacks, so neither button does anything.
        SelectPhotoSource(title = "Заголовок",
            message = "Безусловно, играет важную роль в формировании форм воздействия. Лишь курс на социально-ориентированный национальный проект не оставляет шанса для приоритизации разума над эмоциями.")
    }
}
