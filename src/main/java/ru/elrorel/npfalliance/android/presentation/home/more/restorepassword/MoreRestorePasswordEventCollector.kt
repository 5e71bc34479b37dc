/*
 * Turns the validation event stream into an action: a Success event starts the password restore on
 * the same view model, and any other event type does nothing.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.restorepassword

import kotlinx.coroutines.flow.FlowCollector

internal class MoreRestorePasswordEventCollector(
    val viewModel: MoreRestorePasswordViewModel
) : FlowCollector<MoreRestorePasswordViewModel.ValidationEvent> {

    override suspend fun emit(value: MoreRestorePasswordViewModel.ValidationEvent) {
        when(value) {
            is MoreRestorePasswordViewModel.ValidationEvent.Success -> {
                viewModel.restorePassword()
            }
        }
    }

}
