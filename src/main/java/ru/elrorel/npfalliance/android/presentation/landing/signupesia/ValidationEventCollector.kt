/*
 * Flow collector that starts sign-up on the view model when it receives a successful validation
 * event.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that triggers signUp on validation success.
 */
class ValidationEventCollector(private val viewModel: SignUpEsiaViewModel) : FlowCollector<SignUpEsiaViewModel.ValidationEvent> {
    override suspend fun emit(value: SignUpEsiaViewModel.ValidationEvent) {
        // Any other validation event is ignored.
        if (value is SignUpEsiaViewModel.ValidationEvent.Success) {
            viewModel.signUp()
        }
    }
}
