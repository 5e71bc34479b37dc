/*
 * Navigation destination that shows the address search screen and turns each address chosen there
 * into a legal-address or real-address change event on the contract form's view model.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import ru.elrorel.npfalliance.android.presentation.components.dadata.address.FindAddressScreen

class NewContractFindAddressContent(
    private val navController: NavHostController,
    private val state: NewContractFormState?,
    private val viewModel: NewContractFormViewModel?
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        FindAddressScreen(
            navController = navController,
            // The found address goes to the legal or the real address, whichever is being set
            onSetAddress = { address ->
                if (state?.isSetLegalAddress == true) {
                    viewModel?.onEvent(NewContractFormEvent.LegalAddressChanged(address))
                } else {
                    viewModel?.onEvent(NewContractFormEvent.RealAddressChanged(address))
                }
            }
        )
    }
}
