package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionPensionState

// Screen content with an empty state and no-op callbacks
internal val lambda1: @Composable () -> Unit =
    {
        RequestPensionPetitionScreen(
            navController = rememberNavController(),
            loading = false,
            error = false,
            requestPensionPetitionState = PetitionPensionState(),
            pensions = null,
            onUpdatePetitionState = { },
            onSaveAndContinueClick = { },
            onErrorCancelClick = { },
            onSendClick = { _, _, _ -> },
            onGoToChooseDocumentScreen = { },
        )
    }
