package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ru.elrorel.npfalliance.android.common.Constants

val newContractPersonalDataPagePreview =
    @Composable {
        // Only modifier and model are passed, and model is null, so no sample personal data is
        // shown.
        NewContractPersonalDataPage(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Constants.defaultHorizontalPadding),
            model = null,
        )
    }
