/*
 * Index callback that ignores every index it receives.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.components

internal object NoOpIndexListener : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Do nothing
    }
}
