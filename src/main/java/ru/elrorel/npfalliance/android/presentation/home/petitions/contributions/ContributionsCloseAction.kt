package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

/**
 * Обработчик нажатия на кнопку "Закрыть"
 * @property onClose Обработчик события закрытия страницы
 * @property needToConfirm Требуется подтверждение от пользователя
 */
internal class ContributionsCloseAction(
    private val onClose: (Boolean) -> Unit,
    private val needToConfirm: Boolean
) : () -> Unit {
    /**
     * Вызов обработчика закрытия страницы
     */
    override fun invoke() = onClose(needToConfirm)
}
