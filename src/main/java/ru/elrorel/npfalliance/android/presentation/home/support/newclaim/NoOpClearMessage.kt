/*
 * Shared callback for clearing the message that performs no action when invoked.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

object NoOpClearMessage : () -> Unit {
    override fun invoke() {}
}
