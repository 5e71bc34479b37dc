/*
 * Does the same as OpenTransactionsAction: when invoked, it navigates the given NavController to
 * the transactions screen route.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails

import androidx.navigation.NavController
import ru.elrorel.npfalliance.android.presentation.Screen

class OpenTransactionsAltAction(private val navController: NavController) : () -> Unit {

	override fun invoke() {
		navController.navigate(Screen.TransactionsScreen.route)
	}

}
