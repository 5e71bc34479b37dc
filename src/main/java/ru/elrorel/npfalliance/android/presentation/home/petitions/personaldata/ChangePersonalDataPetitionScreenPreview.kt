/*
 * Renders ChangePersonalDataPetitionScreen in the Compose preview pane with a fresh NavController
 * and inert callbacks.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.rememberNavController

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun ChangePersonalDataPetitionScreenWhitePreview() {
    // Arguments are positional, so swapping the two Boolean or two String parameters in the screen
    // would silently rebind them here.
    ChangePersonalDataPetitionScreen(
        rememberNavController(),
        false,
        false,
        null,
        "",
        "",
        {},
        {},
        {},
    )
}
