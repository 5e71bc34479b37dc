package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

/**
 * Обработчик события выбора формата справки
 * @property onEvent Обработчик пользовательских событий
 */
internal class ContributionFormatChangedHandler(
    private val onEvent: (NewPetitionFormEvent) -> Unit
) : (String) -> Unit {
    /**
     * Обработчик события выбора формата справки
     * @param format Выбранный формат справки
     */
    override fun invoke(format: String) {
        // сохранение выбранного формата справки в контейнере состояния экрана
        onEvent(NewPetitionFormEvent.ContributionFormatChanged(format))
    }
}
