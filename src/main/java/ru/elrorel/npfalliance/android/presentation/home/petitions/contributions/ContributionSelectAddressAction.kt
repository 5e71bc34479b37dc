package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

/**
 * Обработчик нажатия на кнопку выбора адреса
 * @property onSelectAddress Обработчик события выбора адреса
 */
internal class ContributionSelectAddressAction(
    private val onSelectAddress: () -> Unit,
) : () -> Unit {
    /**
     * Passes the click straight to the supplied address selection callback.
     */
    override fun invoke() = onSelectAddress()
}
