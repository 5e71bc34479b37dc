package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent

/**
 * Обработчик нажатия на кнопку выбора года справки
 * @property onShowDataPicker Обработчик события отображения модального окна со списком значений
 * @property contractModel Модель выбранного договора
 * @property onEvent Обработчик пользовательских событий
 */
internal class ContributionsYearPickerAction(
    private val onShowDataPicker: (String, List<String>, (String) -> Unit) -> Unit,
    private val contractModel: SelectContractModel?,
    private val onEvent: (NewPetitionFormEvent) -> Unit
) : () -> Unit {
    /**
     * Открытие диалогового окна со списком доступных годов
     */
    override fun invoke() {
        // получение списка годов договора, если заполнено
        val data = contractModel?.years ?: emptyList()
        // отображение окна выбора года из списка
        onShowDataPicker("Выберите год", data, ContributionYearChangedHandler(onEvent))
    }
}
