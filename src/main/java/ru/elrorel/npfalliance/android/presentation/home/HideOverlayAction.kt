/*
 * Callable that asks a possibly null MainViewModel to hide its overlay; with null it does nothing.
 */
package ru.elrorel.npfalliance.android.presentation.home

fun interface HideOverlayAction {
    operator fun invoke()
}

internal class HideOverlayActionImpl(
    private val viewModel: MainViewModel?
) : HideOverlayAction {
    override fun invoke() {
        viewModel?.hideOverlay()
    }
}
