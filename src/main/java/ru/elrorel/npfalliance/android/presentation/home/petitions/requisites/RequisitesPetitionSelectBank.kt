/*
 * Bank selection action that calls the wrapped callback with true on every invocation.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

internal class RequisitesPetitionSelectBank(
    private val onSelectBank: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() = onSelectBank.invoke(true)
}
