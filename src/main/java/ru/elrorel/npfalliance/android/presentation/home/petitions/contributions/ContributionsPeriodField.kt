package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel
import ru.elrorel.npfalliance.android.presentation.components.PickerFieldView
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionContributionState

/**
 * Поле для отображения года справки
 * @property state Модель состояния экрана подачи заявления
 * @property onShowDataPicker Обработчик события отображения модального окна
 * @property contractModel Модель выбранного договора
 * @property onEvent Обработчик событий на экране
 */
internal class ContributionsPeriodField(
    private val state: PetitionContributionState?,
    private val onShowDataPicker: (String, List<String>, (String) -> Unit) -> Unit,
    private val contractModel: SelectContractModel?,
    private val onEvent: (NewPetitionFormEvent) -> Unit
) : @Composable (AnimatedVisibilityScope) -> Unit {
    /**
     * Создание поля выбора года
     * @param composable Область AnimatedVisibilityScope, необходимая для отображения элементов анимации
     */
    @Composable
    override fun invoke(composable: AnimatedVisibilityScope) = PickerFieldView(
        title = "Выберите период",
        value = state?.year ?: "",
        error = state?.yearError?.let { stringResource(it) },
        // обработчик пересоздаётся только при смене входных данных
        onClick = remember(onShowDataPicker, contractModel, onEvent) {
            // The action holds the contractModel it was built with, so without the key a changed
            // contract would still show the old years. Reusing one instance across recompositions
            // also gives PickerFieldView an equal onClick. With no contract selected, the picker
            // opens with an empty list.
            ContributionsYearPickerAction(
                onShowDataPicker = onShowDataPicker,
                contractModel = contractModel,
                onEvent = onEvent
            )
        }
    )
}
