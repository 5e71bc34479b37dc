/*
 * Identity offset: returns its input unchanged, so -120 stays -120.
 */
package ru.elrorel.npfalliance.android.presentation.home

@Suppress("FunctionName")
internal val contribExitOffset =
    object : (Int) -> Int {
        override fun invoke(it: Int): Int = it
    }
