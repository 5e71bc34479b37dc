/*
 * No-op callback: invoking it returns Unit and changes no state.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

internal data object RequestPensionNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
