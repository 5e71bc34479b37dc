/*
 * Returns a remembered callback that takes a boolean flag, hands it to the view model as the
 * address target, and then navigates to the address search screen.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.presentation.Screen

@Composable
internal fun findAddressCallback(viewModel: NewContractFormViewModel?, navController: NavHostController): (Boolean) -> Unit = remember<(Boolean) -> Unit> {
    { it ->
        viewModel?.setAddressTarget(it)
        navController.navigate(Screen.FindAddressScreen.route)
    }
}
