/*
 * Adapter exposing onSelectContract as a () -> Unit; each invoke calls it exactly once.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

internal class SelectContractAction(
    private val onSelectContract: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSelectContract()
    }
}
