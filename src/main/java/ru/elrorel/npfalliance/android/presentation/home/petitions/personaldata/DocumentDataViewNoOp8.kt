/*
 * Empty no-argument callback: invoking it has no effect at all.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

internal object DocumentDataViewNoOp8 : () -> Unit {
    override fun invoke() {}
}
