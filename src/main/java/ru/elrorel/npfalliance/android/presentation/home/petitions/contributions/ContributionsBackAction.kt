package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

import androidx.navigation.NavController

/**
 * Обработчик нажатия на кнопку "Назад"
 * @property isBackButtonVisible Признак отображения кнопки "Назад"
 * @property navController Экземпляр класса навигации Jetpack Navigation Component
 */
internal class ContributionsBackAction(
    private val isBackButtonVisible: Boolean,
    private val navController: NavController
) : () -> Unit {
    /**
     * Переход на предыдущий экран
     */
    override fun invoke() {
        // Navigates up only while the back button is shown; with the button hidden, this click
        // does nothing.
        if (isBackButtonVisible) {
            navController.navigateUp()
        }
    }
}
