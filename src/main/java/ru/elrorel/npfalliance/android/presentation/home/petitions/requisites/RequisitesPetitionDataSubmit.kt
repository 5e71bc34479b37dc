/*
 * Wraps the form event callback as a no-argument action that sends the requisites data submit
 * event each time it is invoked.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class RequisitesPetitionDataSubmit(
    private val onEvent: (NewPetitionFormEvent) -> Unit
) : () -> Unit {
    override fun invoke() = onEvent.invoke(NewPetitionFormEvent.RequisitesDataSubmit)
}
