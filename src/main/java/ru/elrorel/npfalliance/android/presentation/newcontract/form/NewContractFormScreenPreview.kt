package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.runtime.Composable
import ru.elrorel.npfalliance.android.data.enums.ContractType

val newContractFormScreenPreview =
    @Composable {
        // Fixes showForm to true with null errorText, linkToNavigate and backToEsia; other states
        // need their own preview.
        NewContractFormScreen(
            linkToNavigate = null,
            addresses = listOf(),
            afterNavigateToList = {},
            backToEsia = null,
            showForm = true,
            errorText = null,
            contractType = ContractType.OPS,
        )
    }
