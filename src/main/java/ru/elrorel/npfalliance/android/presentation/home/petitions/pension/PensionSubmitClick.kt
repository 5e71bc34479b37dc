/*
 * Submit callback that sends the argument-free PensionSubmit event to the petition form's onEvent
 * handler.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class PensionSubmitClick(private val onEvent: (NewPetitionFormEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent.invoke(NewPetitionFormEvent.PensionSubmit)
    }
}
