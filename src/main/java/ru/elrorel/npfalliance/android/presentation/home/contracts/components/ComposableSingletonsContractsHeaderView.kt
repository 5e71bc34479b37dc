/*
 * Provides one composable lambda that renders ContractsHeaderView with a fixed name, a counter of
 * 99 and callbacks that do nothing.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.components

import androidx.compose.runtime.Composable

object ComposableSingletonsContractsHeaderView {

    internal val lambda_1: @Composable () -> Unit = {
        ContractsHeaderView(
            name = "Иван Петрович",
            counter = 99,
            onNameClick = {},
            onNotificationsClick = {},
            onRequestsClick = {},
        )
    }
}
