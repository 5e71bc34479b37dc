package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionPensionState

// Screen content with an empty state and no-op callbacks
internal val lambda1: @Composable () -> Unit =
    {
        RequestPensionPetitionScreen(
            navController = rememberNavController(),
            isBackButtonVisible = false,
            needToConfirm = false,
            state = PetitionPensionState(),
            model = null,
            onEvent = { },
            onSelectBank = { },
            onSelectContract = { },
            onShowDataPicker = { _, _, _ -> },
            onClose = { },
        )
    }
