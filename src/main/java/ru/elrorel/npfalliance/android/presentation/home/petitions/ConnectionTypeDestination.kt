/*
 * Adapts the connection-type screen into a navigation destination. It gives the screen the client
 * info from the petition data and the shared navController, and turns the outer onClose(Boolean)
 * into a callback that takes no argument.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.elrorel.npfalliance.android.data.model.home.PetitionDataModel
import ru.elrorel.npfalliance.android.presentation.home.more.connectiontype.ConnectionTypeScreen

internal class ConnectionTypeDestination(
    private val data: PetitionDataModel,
    private val navController: NavHostController,
    private val onClose: (Boolean) -> Unit,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope, it: NavBackStackEntry
    ) {
        ConnectionTypeScreen(
            personalData = data.clientInfoData,
            navController = navController,
            onClose = remember(onClose) {
                {
                    // Closing from this screen always reports false to the outer onClose. Because
                    // the lambda is remembered with onClose as its key, it stays the same instance
                    // until a different onClose arrives.
                    onClose(false)
                }
            },
        )
    }
}
