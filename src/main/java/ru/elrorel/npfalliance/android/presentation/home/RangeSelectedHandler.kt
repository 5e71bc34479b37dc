/*
 * Takes a picked range with optional Long bounds, passes it on only when complete, then hides the
 * overlay.
 */
package ru.elrorel.npfalliance.android.presentation.home

fun interface RangeSelectedHandler {
    operator fun invoke(range: Pair<Long?, Long?>)
}

internal class RangeSelectedHandlerImpl(
    private val state: MainScreenState?,
    private val viewModel: MainViewModel?
) : RangeSelectedHandler {
    override fun invoke(range: Pair<Long?, Long?>) {
        val start = range.first
        val end = range.second
        // A partial pair such as (5, null) is dropped.
        if (start != null && end != null) {
            state?.setRangeCallback?.invoke(start to end)
        }
        // Also runs for partial ranges.
        viewModel?.hideOverlay()
    }
}
