/*
 * Single shared callback with no arguments; calling it does nothing.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

internal object RequisitesPetitionScreenAction4 : () -> Unit {
    override fun invoke() {
    }
}
