/*
 * Flow collector for validation events in which only a Success event triggers the view model's
 * signIn.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

import kotlinx.coroutines.flow.FlowCollector

internal class ValidationEventCollector(
    private val viewModel: SignInSnilsViewModel,
) : FlowCollector<SignInSnilsViewModel.ValidationEvent> {

    override suspend fun emit(event: SignInSnilsViewModel.ValidationEvent) {
        // Because the check is by type, any other ValidationEvent is ignored.
        if (event is SignInSnilsViewModel.ValidationEvent.Success) {
            viewModel.signIn()
        }
    }
}
