package ru.elrorel.npfalliance.android.presentation.newcontract.esia

import androidx.compose.runtime.Composable

/**
 * Renders the Esia screen with a no-op onSuccess and null for the second argument.
 */
val newContractEsiaScreenPreview =
    @Composable { NewContractEsiaScreen(
        onSuccess = {},
        null,
    ) }
