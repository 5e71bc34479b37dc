/*
 * A callback that only forwards the personal-data submit event to onEvent and changes no state
 * itself.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

internal class SubmitPersonalDataAction(
    private val onEvent: (NewPetitionFormEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(NewPetitionFormEvent.PersonalDataSubmit)
    }
}
