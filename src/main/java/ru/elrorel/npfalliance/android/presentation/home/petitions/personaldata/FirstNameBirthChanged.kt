/*
 * Adapts a String callback to the form's event channel: each value it receives is wrapped in
 * PersonalDataFirstNameBirthChanged and passed to onEvent.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class FirstNameBirthChanged(private val onEvent: (NewPetitionFormEvent) -> Unit) :
    (String) -> Unit {
    override fun invoke(value: String) {
        onEvent(NewPetitionFormEvent.PersonalDataFirstNameBirthChanged(value))
    }
}
