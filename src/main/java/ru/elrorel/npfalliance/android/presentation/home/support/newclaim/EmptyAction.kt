/*
 * Invoking this shared function object does nothing, and it holds no state.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
