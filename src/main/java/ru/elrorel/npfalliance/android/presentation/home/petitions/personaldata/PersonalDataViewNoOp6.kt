/*
 * Empty no-argument callback; calling it changes no state and emits nothing.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

internal object PersonalDataViewNoOp6 : () -> Unit {
    override fun invoke() {}
}
