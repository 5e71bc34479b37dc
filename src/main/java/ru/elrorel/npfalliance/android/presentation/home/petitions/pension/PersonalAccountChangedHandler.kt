/*
 * Wraps each new personal-account text in a PensionPersonalAccountChanged event and passes it to
 * onEvent unchanged, an empty string included.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class PersonalAccountChangedHandler(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
) : (String) -> Unit {
    override fun invoke(value: String) {
        onEvent(NewPetitionFormEvent.PensionPersonalAccountChanged(value))
    }
}
