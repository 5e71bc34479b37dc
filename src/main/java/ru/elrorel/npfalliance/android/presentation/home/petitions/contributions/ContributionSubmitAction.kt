/*
 * Wraps a form event callback in a no-argument action that emits the contribution submit event
 * each time it is invoked.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class ContributionSubmitAction(private val onEvent: (NewPetitionFormEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(NewPetitionFormEvent.ContributionSubmit)
    }
}
