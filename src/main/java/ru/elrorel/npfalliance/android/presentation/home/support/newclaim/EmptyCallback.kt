/*
 * Shared no-argument callback that does nothing when invoked and holds no state.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

object EmptyCallback : () -> Unit {
    override fun invoke() {}
}
