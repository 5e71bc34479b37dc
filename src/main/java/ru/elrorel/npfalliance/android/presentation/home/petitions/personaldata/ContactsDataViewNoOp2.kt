/*
 * Does nothing when invoked; fills a required no-argument callback slot.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

internal object ContactsDataViewNoOp2 : () -> Unit {
    override fun invoke() {}
}
