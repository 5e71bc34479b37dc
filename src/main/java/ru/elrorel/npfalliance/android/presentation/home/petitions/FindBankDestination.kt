/*
 * Hosts the bank search as a navigation destination and passes the bank the user picks to the
 * petition view model's setBankData.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.presentation.components.dadata.bank.FindBankScreen

internal class FindBankDestination(
    private val navController: NavHostController,
    private val viewModel: NewPetitionViewModel?
) {

    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope, it: NavBackStackEntry
    ) {
        // Inside onSetBank, it is the lambda's own argument (the picked bank), not the
        // NavBackStackEntry parameter that it shadows. When viewModel is null, the value is
        // dropped.
        FindBankScreen(
            navController = navController,
            onSetBank = {
                viewModel?.setBankData(it)
            }
        )
    }
}
