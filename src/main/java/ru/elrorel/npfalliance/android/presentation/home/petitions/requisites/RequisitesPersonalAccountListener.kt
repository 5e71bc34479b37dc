/*
 * Turns a string callback into form events: each new personal-account value is wrapped in
 * RequisitesPersonalAccountChanged and handed to onEvent.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class RequisitesPersonalAccountListener(private val onEvent: (NewPetitionFormEvent) -> Unit) : (String) -> Unit {
    override fun invoke(value: String) {
        onEvent(NewPetitionFormEvent.RequisitesPersonalAccountChanged(value))
    }
}
