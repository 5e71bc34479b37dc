package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.data.enums.ContractType
import ru.elrorel.npfalliance.android.data.enums.NpoType

val newContractQuestionnairePagePreview =
    @Composable {
        // Pairs ContractType.NPO with NpoType.NPO3V, while the contacts preview uses OPS with
        // NPO2. Each preview shows one fixed pairing, and model stays null.
        NewContractQuestionnairePage(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Constants.defaultHorizontalPadding),
            contractType = ContractType.NPO,
            type = NpoType.NPO3V,
            model = null,
        )
    }
