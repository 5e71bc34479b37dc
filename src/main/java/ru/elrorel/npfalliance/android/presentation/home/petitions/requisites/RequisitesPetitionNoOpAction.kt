/*
 * No-argument action that does nothing when invoked and returns Unit.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

internal object RequisitesPetitionNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
