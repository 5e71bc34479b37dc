/*
 * Callback that launches a coroutine to jump the chat list to the last comment in the state
 * captured at construction.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.chat

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CameraResultScroll(
    private val coroutineScope: CoroutineScope,
    private val state: ChatState?,
    private val listState: LazyListState
) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch {
            // Does nothing when state, claim info or comments are null or empty, so index -1 never
            // occurs; with 5 comments it scrolls to index 4.
            state?.claimInfoModel?.comments?.takeIf { it.isNotEmpty() }?.let {
                listState.scrollToItem(it.size - 1)
            }
        }
    }
}
