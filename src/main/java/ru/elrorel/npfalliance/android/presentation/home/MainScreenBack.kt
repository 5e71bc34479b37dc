/*
 * Back action that does nothing when invoked; each call builds a new object.
 */
package ru.elrorel.npfalliance.android.presentation.home

@Suppress("FunctionName")
internal fun mainScreenBack() =
    object : () -> Unit {
        override fun invoke() {}
    }
