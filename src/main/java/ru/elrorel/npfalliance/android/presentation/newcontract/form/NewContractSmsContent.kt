/*
 * Navigation destination for the SMS confirmation step. It renders the validation screen from the
 * form state's SMS sub-state, or an empty view when that is missing, and routes the screen's close
 * signal to either the view model or the caller's onClose.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import ru.elrorel.npfalliance.android.presentation.components.EmptyView
import ru.elrorel.npfalliance.android.presentation.components.smsvalidation.SmsValidationScreen

class NewContractSmsContent(
    private val state: NewContractFormState?,
    private val viewModel: NewContractFormViewModel?,
    private val onClose: () -> Unit
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A null form state and a null smsValidationState both reach the run branch, so the
        // destination shows EmptyView instead of the validation screen.
        state?.smsValidationState?.let { localState
            ->
            SmsValidationScreen(
                localState,
                onClose = { manually ->
                    when (manually) {
                        // Closing the SMS screen by hand asks the view model to confirm; closing
                        // after the check calls onClose directly.
                        true -> viewModel?.requestClose()
                        else -> onClose()
                    }
                }
            )
        } ?: run {
            EmptyView()
        }
    }
}
