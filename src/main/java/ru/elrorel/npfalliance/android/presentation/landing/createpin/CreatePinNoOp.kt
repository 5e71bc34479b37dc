/*
 * Reusable callback that intentionally does nothing when invoked.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

internal object CreatePinNoOp : () -> Unit {
    override fun invoke() {
        // nothing to do
    }
}
