package ru.elrorel.npfalliance.android.presentation.home

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.presentation.HomeActivity

@Suppress("FunctionName")
internal fun coverExitOffset(
    coverScreenState: MutableState<HomeActivity.CoverScreens>,
) = object : (Int) -> Int {
    // Opposite of coverEnterOffset: the empty cover screen keeps 120 as 120, and any other
    // cover gives -120.
    override fun invoke(it: Int): Int =
        when (coverScreenState.value) {
            HomeActivity.CoverScreens.EMPTY_SCREEN -> it
            else -> -it
        }
}
