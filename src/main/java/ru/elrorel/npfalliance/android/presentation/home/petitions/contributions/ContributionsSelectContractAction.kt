package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

/**
 * Обработчик нажатия на кнопку выбора договора
 * @property onSelectContract Обработчик события выбора договора
 */
internal class ContributionsSelectContractAction(
    private val onSelectContract: () -> Unit,
) : () -> Unit {
    /**
     * Passes the click straight to the supplied contract selection callback.
     */
    override fun invoke() = onSelectContract()
}
