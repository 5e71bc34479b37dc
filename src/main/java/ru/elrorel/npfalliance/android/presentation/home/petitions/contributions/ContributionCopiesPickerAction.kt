package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

/**
 * Обработчик нажатия на кнопку выбора количества копий справки
 * @property onShowDataPicker Обработчик события отображения модального окна
 * @property onEvent Обработчик пользовательских событий
 */
internal class ContributionCopiesPickerAction(
    private val onShowDataPicker: (String, List<String>, (String) -> Unit) -> Unit,
    private val onEvent: (NewPetitionFormEvent) -> Unit
) : () -> Unit {
    /**
     * Отображение диалогового окна выбора количества копий
     */
    override fun invoke() {
        // Options come from Constants.copies, and each opening builds a new
        // ContributionCopiesChangedHandler that reports the chosen string as a
        // ContributionCopiesChanged event through onEvent.
        onShowDataPicker(
            "Выберите количество копий",
            Constants.copies,
            ContributionCopiesChangedHandler(onEvent)
        )
    }
}
