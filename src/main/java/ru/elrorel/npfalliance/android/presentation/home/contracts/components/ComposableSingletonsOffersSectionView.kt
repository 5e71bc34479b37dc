/*
 * Offers one composable lambda that renders OffersSectionView on its own, with all three action
 * callbacks set to do nothing.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.components

import androidx.compose.runtime.Composable

object ComposableSingletonsOffersSectionView {

    internal val lambda_1: @Composable () -> Unit = {
        OffersSectionView(
            onTelegram = {},
            onPersonalManager = {},
            onChangeCommunication = {},
        )
    }
}
