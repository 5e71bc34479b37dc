package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsTextFieldView {
    /**
     * error is the four-letter string "null", not a null value; both the value-change handler
     * and the trailing lambda do nothing.
     */
    internal val lambda1: @Composable (() -> Unit) = {
        TextFieldView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            title = "Title",
            placeHolder = "Placeholder",
            text = "",
            error = "null",
            onTextChanged = {  }
        ) {  }
    }
}
