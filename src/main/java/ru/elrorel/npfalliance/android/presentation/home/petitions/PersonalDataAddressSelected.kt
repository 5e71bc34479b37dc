/*
 * Click handler that passes the caller's flag to the view model's address selection, unlike the
 * contribution and NDFL handlers, which always pass true, then opens address search.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.presentation.Screen

internal class PersonalDataAddressSelected(
    private val viewModel: NewPetitionViewModel?,
    private val navController: NavHostController,
) : (Boolean) -> Unit {
    override fun invoke(selectingAddress: Boolean) {
        viewModel?.setSelectAddress(selectingAddress)
        navController.navigate(Screen.FindAddressScreen.route)
    }
}
