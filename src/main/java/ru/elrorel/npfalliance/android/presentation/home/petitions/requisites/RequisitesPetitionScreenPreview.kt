/*
 * Shows RequisitesPetitionScreen in the Android Studio Compose preview with a fresh NavController
 * and a default-constructed PetitionChangeRequisitesState, so the layout can be inspected without
 * running the app.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.rememberNavController

import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionChangeRequisitesState

/**
 * The opaque white ARGB colour with showBackground gives the preview a white canvas instead of a
 * transparent one.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun RequisitesPetitionScreenPreview() {
    // Both flags are false and no contract is set; callbacks are no-ops, so interaction changes
    // nothing.
    RequisitesPetitionScreen(
        navController = rememberNavController(),
        isBackButtonVisible = false,
        needToConfirm = false,
        state = PetitionChangeRequisitesState(),
        contractModel = null,
        onEvent = {},
        onSelectBank = {},
        onSelectContract = {},
        onClose = {},
    )
}
