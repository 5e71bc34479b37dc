/*
 * Picks the cover's enter offset from the shared cover state, which is read on each call rather
 * than once at creation.
 */
package ru.elrorel.npfalliance.android.presentation.home

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.presentation.HomeActivity

@Suppress("FunctionName")
internal fun coverEnterOffset(
    coverScreenState: MutableState<HomeActivity.CoverScreens>,
) = object : (Int) -> Int {
    override fun invoke(it: Int): Int =
        when (coverScreenState.value) {
            // With the empty screen, 120 gives -120; any other cover keeps 120.
            HomeActivity.CoverScreens.EMPTY_SCREEN -> -it
            else -> it
        }
}
