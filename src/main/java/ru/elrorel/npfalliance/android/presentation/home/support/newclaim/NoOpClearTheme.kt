/*
 * Shared callback for clearing the theme that performs no action when invoked.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

object NoOpClearTheme : () -> Unit {
    override fun invoke() {}
}
