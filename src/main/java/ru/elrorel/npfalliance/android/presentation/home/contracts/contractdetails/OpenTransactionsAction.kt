/*
 * A navigation callback that goes to the transactions screen route through the given NavController
 * each time it is invoked.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails

import androidx.navigation.NavController
import ru.elrorel.npfalliance.android.presentation.Screen

class OpenTransactionsAction(private val navController: NavController) : () -> Unit {

	override fun invoke() {
		navController.navigate(Screen.TransactionsScreen.route)
	}

}
