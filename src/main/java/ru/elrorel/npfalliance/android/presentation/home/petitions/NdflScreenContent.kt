/*
 * Composable entry for the NDFL petition route: it passes the supplied year list and the NDFL part
 * of the shared state to the NDFL screen, with event and address callbacks bound to the view
 * model. The scope and back-stack entry arguments are not read.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.data.model.home.PetitionDataModel
import ru.elrorel.npfalliance.android.presentation.home.petitions.ndfl.NdflPetitionScreen

internal class NdflScreenContent(
    private val navController: NavHostController,
    private val data: PetitionDataModel,
    private val ndflYears: List<String>,
    private val state: NewPetitionState?,
    private val onClose: (needToConfirm: Boolean) -> Unit,
    private val onShowDataPicker: (
        selectedDate: String,
        dates: List<String>,
        onDataSelected: (String) -> Unit,
    ) -> Unit,
    private val viewModel: NewPetitionViewModel?,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, it: NavBackStackEntry) {
        // Unlike the contribution and personal data screens, close confirmation follows
        // data.needToConfirmClose; a null state gives an empty address and null screen state.
        NdflPetitionScreen(
            navController = navController,
            isBackButtonVisible = data.isBackButtonVisible,
            needToConfirm = data.needToConfirmClose,
            ndflYears = ndflYears,
            state = state?.ndflState,
            address = state?.legalAddress ?: "",
            onEvent = NdflEventHandler(viewModel),
            onSelectAddress = NdflAddressSelected(viewModel, navController),
            onClose = onClose,
            onShowDataPicker = onShowDataPicker
        )
    }
}
