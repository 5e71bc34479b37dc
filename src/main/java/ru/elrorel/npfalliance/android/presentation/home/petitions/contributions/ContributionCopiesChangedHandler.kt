package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

/**
 * Обработчик события выбора количества копий справки
 * @property onEvent Обработчик пользовательских событий
 */
internal class ContributionCopiesChangedHandler(
    private val onEvent: (NewPetitionFormEvent) -> Unit
) : (String) -> Unit {
    /**
     * Обработчик события выбора копий справки
     * @param value Выбранное количество копий справки
     */
    override fun invoke(value: String) {
        // The chosen count is sent as the raw string from the list, with no conversion to a number
        // here.
        onEvent(NewPetitionFormEvent.ContributionCopiesChanged(value))
    }
}
