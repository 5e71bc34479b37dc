/*
 * Composable entry for the personal data change route: it gives the screen the personal data state
 * plus both the legal and the real address from the shared state, and binds events and address
 * picking to the view model. The scope and back-stack entry arguments are not used.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.data.model.home.PetitionDataModel
import ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata.ChangePersonalDataPetitionScreen

internal class PersonalDataScreenContent(
    private val navController: NavHostController,
    private val data: PetitionDataModel,
    private val state: NewPetitionState?,
    private val onClose: (needToConfirm: Boolean) -> Unit,
    private val viewModel: NewPetitionViewModel?,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, it: NavBackStackEntry) {
        // Close confirmation is always requested here, and a null state turns both addresses into
        // empty strings.
        ChangePersonalDataPetitionScreen(
            navController = navController,
            isBackButtonVisible = data.isBackButtonVisible,
            needToConfirm = true,
            state = state?.personalDataState,
            legalAddress = state?.legalAddress ?: "",
            realAddress = state?.realAddress ?: "",
            onEvent = PersonalDataEventHandler(viewModel),
            onSelectAddress = PersonalDataAddressSelected(viewModel, navController),
            onClose = onClose
        )
    }
}
