/*
 * A navigation destination for choosing the petition type. It passes the client info and contract
 * details from the petition data to SelectPetitionScreen. It also hands over a handler that, once
 * a type is chosen, initializes the view model's state from the data, ndflYears and phoneNumber
 * held here.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.data.model.home.PetitionDataModel

class NewPetitionSelectRoute(
    private val navController: NavHostController,
    private val data: PetitionDataModel,
    private val onClose: (Boolean) -> Unit,
    private val viewModel: NewPetitionViewModel?,
    private val ndflYears: List<String>,
    private val phoneNumber: String,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        SelectPetitionScreen(
            navController = navController,
            data = data.clientInfoData,
            contractDetails = data.contractDetailsModel,
            needToConfirm = false,
            onClose = onClose,
            onInitializeState = NewPetitionTypeSelectedHandler(
                viewModel = viewModel,
                data = data,
                ndflYears = ndflYears,
                phoneNumber = phoneNumber,
            )
        )
    }
}
