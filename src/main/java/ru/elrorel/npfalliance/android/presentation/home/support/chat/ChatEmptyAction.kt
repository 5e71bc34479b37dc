/*
 * A single no-op callback for places that need a handler taking no arguments.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.chat

internal object ChatEmptyAction : () -> Unit {
    override fun invoke() {
    }

}
