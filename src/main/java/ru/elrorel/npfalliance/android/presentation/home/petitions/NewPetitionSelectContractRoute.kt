/*
 * A composable navigation destination that shows the contract selection screen, filled with
 * contracts read from the petition state. Each selection goes back to the view model through
 * NewPetitionContractSelectedHandler.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.presentation.home.petitions.selectcontract.SelectContractScreen

class NewPetitionSelectContractRoute(
    private val navController: NavHostController,
    private val state: NewPetitionState?,
    private val viewModel: NewPetitionViewModel?,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        SelectContractScreen(
            navController = navController,
            contracts = state?.selectContracts ?: listOf(),
            onSelectContract = NewPetitionContractSelectedHandler(viewModel = viewModel),
        )
    }
}
