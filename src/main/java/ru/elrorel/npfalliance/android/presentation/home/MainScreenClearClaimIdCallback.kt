package ru.elrorel.npfalliance.android.presentation.home

/** Resets the id of the newly created claim. */
internal class MainScreenClearClaimIdCallback(
    private val viewModel: MainViewModel?
) : Function0<Unit> {
    /**
     * .let { } turns the nullable result into the Unit that Function0<Unit> needs.
     */
    override operator fun invoke() = viewModel?.setNewClaimId(null).let { }
}
