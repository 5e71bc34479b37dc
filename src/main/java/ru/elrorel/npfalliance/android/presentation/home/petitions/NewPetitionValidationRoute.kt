/*
 * A navigation destination for SMS validation. It reads the validation state from the petition
 * state, shows SmsValidationScreen and forwards that screen's boolean close result to onClose.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ru.elrorel.npfalliance.android.presentation.components.EmptyView
import ru.elrorel.npfalliance.android.presentation.components.smsvalidation.SmsValidationScreen

class NewPetitionValidationRoute(
    private val state: NewPetitionState?,
    private val onClose: (Boolean) -> Unit,
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedVisibilityScope,
        entry: NavBackStackEntry,
    ) {
        val validationState = state?.petitionValidationState
        // If either the petition state or its validation state is null, EmptyView is shown
        // instead, so the route still renders without data.
        if (validationState != null) {
            SmsValidationScreen(validationState = validationState, onClose = { onClose(it) })
        } else {
            EmptyView()
        }
    }
}
