/*
 * Forwards every form event to the view model; events are dropped when it is null.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

internal class PersonalDataEventHandler(
    private val viewModel: NewPetitionViewModel?,
) : (NewPetitionFormEvent) -> Unit {
    override fun invoke(event: NewPetitionFormEvent) {
        viewModel?.onEvent(event)
    }
}
