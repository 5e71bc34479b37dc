package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ru.elrorel.npfalliance.android.common.Constants

val newContractDocumentPagePreview =
    @Composable {
        // Renders the document page with viewModel null and an onSelectAddress that discards every update.
        NewContractDocumentPage(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Constants.defaultHorizontalPadding),
            onSelectAddress = {},
            viewModel = null,
        )
    }
