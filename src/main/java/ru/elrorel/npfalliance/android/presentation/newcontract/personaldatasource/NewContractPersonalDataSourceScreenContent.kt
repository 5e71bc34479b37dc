/*
 * Compose preview that renders NewContractPersonalDataSourceScreen with a freshly remembered
 * navigation controller and two no-op callbacks.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.personaldatasource

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.rememberNavController

@Preview
@Composable
internal fun NewContractPersonalDataSourceScreenContent() {
    NewContractPersonalDataSourceScreen(rememberNavController(), {}, {})
}
