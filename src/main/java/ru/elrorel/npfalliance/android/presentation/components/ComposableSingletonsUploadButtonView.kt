package ru.elrorel.npfalliance.android.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ru.elrorel.npfalliance.android.common.Constants

object ComposableSingletonsUploadButtonView {
    /**
     * No error and not required; onClick is empty, so pressing it does nothing.
     * Padding comes from the shared Constants value.
     */
    internal val lambda1: @Composable (() -> Unit) = {
        UploadButtonView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Constants.defaultHorizontalPadding),
            title = "Войти",
            error = null,
            isRequired = false,
            onClick = {  }
        )
    }
}
