/*
 * Forwards each invocation to the wrapped close callback and adds no other behavior.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

class CloseAction(private val onClose: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}
