/*
 * Hosts the address search as a navigation destination and passes the address the user picks to
 * the petition view model's setAddress.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.presentation.components.dadata.address.FindAddressScreen

internal class FindAddressDestination(
    private val navController: NavHostController,
    private val viewModel: NewPetitionViewModel?
) {

    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope, it: NavBackStackEntry
    ) {
        // When viewModel is null, the ?. call drops the picked address and nothing else is done
        // with it.
        FindAddressScreen(
            navController = navController,
            onSetAddress = { value -> viewModel?.setAddress(value) }
        )
    }
}
