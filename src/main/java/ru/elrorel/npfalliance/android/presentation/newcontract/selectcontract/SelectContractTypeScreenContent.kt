/*
 * Compose preview of SelectContractTypeScreen with a default AvailableContractsModel and no-op
 * callbacks. It passes no view model, so the screen has to render when viewModel is null.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.selectcontract

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import ru.elrorel.npfalliance.android.data.model.newcontract.AvailableContractsModel

@Composable
@Preview
fun SelectContractTypeScreenContent() {
    SelectContractTypeScreen(
        availableContracts = AvailableContractsModel(),
        onShowPersonalData = {},
        onClose = {},
        viewModel = null
    )
}
