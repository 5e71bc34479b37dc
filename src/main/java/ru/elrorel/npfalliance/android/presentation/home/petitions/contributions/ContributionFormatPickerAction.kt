package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

import ru.elrorel.npfalliance.android.data.enums.ReferenceType
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

/**
 * Обработчик нажатия на кнопку выбора форматов справки
 * @property onShowDataPicker Обработчик события отображения модального окна
 * @property onEvent Обработчик пользовательских событий
 */
internal class ContributionFormatPickerAction(
    private val onShowDataPicker: (String, List<String>, (String) -> Unit) -> Unit,
    private val onEvent: (NewPetitionFormEvent) -> Unit
) : () -> Unit {
    /**
     * Отображение диалогового окна выбора форматов
     */
    override fun invoke() {
        // Options come from ReferenceType.values, and each opening builds a new handler that sends
        // the chosen string unchanged as a ContributionFormatChanged event.
        onShowDataPicker(
            "Выберите формат справки",
            ReferenceType.values,
            ContributionFormatChangedHandler(onEvent)
        )
    }
}
