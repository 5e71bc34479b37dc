package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

/**
 * Обработчик события выбора года из списка
 * @property onEvent Обработчик пользовательских событий
 */
internal class ContributionYearChangedHandler(
    private val onEvent: (NewPetitionFormEvent) -> Unit
) : (String) -> Unit {
    /**
     * Обработчик события выбора нового года
     * @param value Выбранный год
     */
    override fun invoke(value: String) {
        // передача события изменения выбранного года в родительскую функцию
        onEvent(NewPetitionFormEvent.ContributionYearChanged(value))
    }
}
