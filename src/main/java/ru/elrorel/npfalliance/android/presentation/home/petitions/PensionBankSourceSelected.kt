/*
 * Click handler that passes the caller's flag, whether a bank source is being selected, to the
 * view model, then opens the bank search screen.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.presentation.Screen

internal class PensionBankSourceSelected(
    private val viewModel: NewPetitionViewModel?,
    private val navController: NavHostController,
) : (Boolean) -> Unit {
    override fun invoke(selectingSource: Boolean) {
        viewModel?.setBankSource(selectingSource)
        navController.navigate(Screen.FindBankScreen.route)
    }
}
