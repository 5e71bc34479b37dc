/*
 * Passes an optional Long and a callback that takes a pair of Longs to showDateRangeView; a null
 * view model ignores the call.
 */
package ru.elrorel.npfalliance.android.presentation.home

@Suppress("FunctionName")
internal fun showPeriodViewCallback(
    viewModel: MainViewModel?,
) = object : (Long?, (Pair<Long, Long>) -> Unit) -> Unit {
    override fun invoke(it: Long?, callback: (Pair<Long, Long>) -> Unit) {
        viewModel?.showDateRangeView(it, callback)
    }
}
