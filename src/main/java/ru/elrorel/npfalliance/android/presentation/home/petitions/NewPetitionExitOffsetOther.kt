/*
 * Negates the width, so exiting content slides fully off to the left; for example, a width of 1080
 * gives -1080.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions

object NewPetitionExitOffsetOther : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return -it
    }
}
