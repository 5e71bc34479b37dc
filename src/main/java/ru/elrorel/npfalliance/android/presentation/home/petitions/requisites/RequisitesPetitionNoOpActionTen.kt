/*
 * A second no-argument action that has no effect when invoked.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

internal object RequisitesPetitionNoOpActionTen : () -> Unit {
    override fun invoke() = Unit
}
