package ru.elrorel.npfalliance.android.presentation.home.petitions.contributions

/**
 * Пустой обработчик в случае, когда не нужна реакция на событие
 */
internal object ContributionsEmptyAction : () -> Unit {
    /**
     * Deliberately empty, for places that need a click callback but ignore it.
     */
    override fun invoke() {

    }
}
