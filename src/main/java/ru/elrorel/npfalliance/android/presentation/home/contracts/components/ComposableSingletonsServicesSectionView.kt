/*
 * Holds two composable lambdas. One renders the whole ServicesSectionView with six empty
 * callbacks, and the other renders a single ServiceCardView with a fixed drawable and title.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.components

import androidx.compose.runtime.Composable
import ru.elrorel.npfalliance.android.R

object ComposableSingletonsServicesSectionView {

    internal val lambda_1: @Composable () -> Unit = {
        ServicesSectionView(
            onRequestDocument = {},
            onUpdatePersonalData = {},
            onChangeCommunication = {},
            onCalculator = {},
            onCreateClaim = {},
            onProfile = {},
        )
    }

    /**
     * Refers to R.drawable.violet_inquiry_icon, so that resource must exist in the app module.
     */
    internal val lambda_2: @Composable () -> Unit = {
        ServiceCardView(
            icon = R.drawable.violet_inquiry_icon,
            title = "Обновить персональные данные",
            onClick = {},
        )
    }
}
