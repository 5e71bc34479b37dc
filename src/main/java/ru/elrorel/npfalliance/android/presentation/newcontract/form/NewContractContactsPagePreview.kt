package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.data.enums.ContractType
import ru.elrorel.npfalliance.android.data.enums.NpoType

val newContractContactsPagePreview =
    @Composable {
        // Stub inputs: the four-argument onShowDataPicker ignores every call, percents is empty
        // and model is null, so only the OPS/NPO2 pairing is shown.
        NewContractContactsPage(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Constants.defaultHorizontalPadding),
            onShowDataPicker = { _,_,_,_ -> },
            contractType = ContractType.OPS,
            type = NpoType.NPO2,
            percents = listOf(),
            model = null,
        )
    }
