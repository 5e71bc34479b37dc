/*
 * Stores one composable lambda that shows TransactionsScreen with a remembered navigation
 * controller and null for its other three arguments.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.transactions

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

internal object ComposableSingletonsTransactionsScreen {
  internal val `lambda-1`: @Composable () -> Unit = {
    TransactionsScreen(rememberNavController(), null, null, null)
  }
}
