package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.runtime.Composable
import ru.elrorel.npfalliance.android.data.enums.ContractType

val newContractFormScreenPreview =
    @Composable {
        // Fixes isUserLoggedIn to true with null clientData, npoType and viewModel; other states
        // need their own preview.
        NewContractFormScreen(
            clientData = null,
            percents = listOf(),
            onClose = {},
            npoType = null,
            isUserLoggedIn = true,
            viewModel = null,
            contractType = ContractType.OPS,
        )
    }
