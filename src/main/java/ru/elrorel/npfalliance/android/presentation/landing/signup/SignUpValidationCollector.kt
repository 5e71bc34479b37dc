/*
 * Collects validation events from the view model and calls signUp only when a Success event
 * arrives; every other event is ignored.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

import kotlinx.coroutines.flow.FlowCollector

/**
 * Unlike the change handlers, this class needs a non-null view model.
 */
internal class ValidationEventCollector(private val viewModel: SignUpViewModel) : FlowCollector<SignUpViewModel.ValidationEvent> {
    override suspend fun emit(value: SignUpViewModel.ValidationEvent) {
        if (value is SignUpViewModel.ValidationEvent.Success) viewModel.signUp()
    }
}
