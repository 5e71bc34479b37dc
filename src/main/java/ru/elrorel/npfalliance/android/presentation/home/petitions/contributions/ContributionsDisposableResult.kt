package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

import androidx.compose.runtime.DisposableEffectResult

/**
 * Класс обработчика выхода со старого экрана
 */
class ContributionsDisposableResult : DisposableEffectResult {
    /**
     * Вызывается при выходе со старого экрана, освобождать нечего
     */
    override fun dispose() {
    }
}
