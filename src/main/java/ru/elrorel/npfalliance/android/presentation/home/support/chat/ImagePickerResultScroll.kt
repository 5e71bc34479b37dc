/*
 * Callback that launches a coroutine to scroll the chat list to the final comment in the state
 * held when this object was built.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.chat

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ImagePickerResultScroll(
    private val coroutineScope: CoroutineScope,
    private val state: ChatState?,
    private val listState: LazyListState
) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch {
            // Skips a null or empty comment list; otherwise the target is size minus one, so 3
            // comments scroll to index 2.
            state?.claimInfoModel?.comments?.takeIf { it.isNotEmpty() }?.let {
                listState.scrollToItem(it.size - 1)
            }
        }
    }
}
