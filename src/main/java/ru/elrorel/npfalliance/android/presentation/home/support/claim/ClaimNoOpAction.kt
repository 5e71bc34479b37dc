/*
 * Shared do-nothing action, usable wherever a click handler is required.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claim

internal object ClaimNoOpAction : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
