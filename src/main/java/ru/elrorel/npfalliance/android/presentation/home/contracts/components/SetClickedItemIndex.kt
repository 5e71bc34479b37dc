/*
 * Stores each received index in shared Compose state, and ClickedItemAction compares against that
 * value.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.components

import androidx.compose.runtime.MutableState

internal class SetClickedItemIndex(private val clickedItemIndex: MutableState<Int>) :
    (Int) -> Unit {
    override fun invoke(index: Int) {
        clickedItemIndex.value = index
    }
}
