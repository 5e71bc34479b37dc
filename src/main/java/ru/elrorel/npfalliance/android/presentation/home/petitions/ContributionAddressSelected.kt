/*
 * Click handler that flags address selection on the view model, then opens the address search
 * screen; with a null view model it still navigates.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.presentation.Screen

internal class ContributionAddressSelected(
    private val viewModel: NewPetitionViewModel?,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        viewModel?.setSelectAddress(true)
        navController.navigate(Screen.FindAddressScreen.route)
    }
}
