/*
 * Reacts to each collected validation event by creating the claim only for Success; any other
 * event is ignored.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

import kotlinx.coroutines.flow.FlowCollector

class ValidationEventCollector(private val viewModel: NewClaimViewModel) : FlowCollector<NewClaimViewModel.ValidationEvent> {
    override suspend fun emit(event: NewClaimViewModel.ValidationEvent) {
        if (event is NewClaimViewModel.ValidationEvent.Success) {
            viewModel.createClaim()
        }
    }
}
