/*
 * Contract selection action that passes each invocation straight to the wrapped callback.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

internal class RequisitesPetitionSelectContract(
    private val onSelectContract: () -> Unit
) : () -> Unit {
    override fun invoke() = onSelectContract.invoke()
}
