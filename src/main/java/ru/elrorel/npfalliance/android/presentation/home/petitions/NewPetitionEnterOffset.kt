/*
 * Returns the full width unchanged, so entering content starts one width to the right.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

object NewPetitionEnterOffset : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return it
    }
}
