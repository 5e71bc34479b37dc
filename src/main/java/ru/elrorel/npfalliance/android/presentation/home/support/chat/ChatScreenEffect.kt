/*
 * Runs the chat screen's first-load steps in the caller's scope. It does an immediate scroll, then
 * starts two child coroutines: one requests claim info and one scrolls to the last comment.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.chat

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.chatScreenInit(listState: LazyListState, chatViewModel: ChatViewModel?, claimId: String?, state: ChatState?) {
    // scrollToItem suspends, so both launches start only after this scroll finishes.
    listState.scrollToItem(24)
    this.launch {
        chatViewModel?.getClaimInfo(claimId)
    }
    this.launch {
        // A null state, null comments or an empty list skip the scroll; otherwise five comments
        // scroll to index 4.
        if (state != null) {
            state.claimInfoModel?.comments?.let { items ->
                if (items.isNotEmpty()) listState.scrollToItem(items.lastIndex)
            }
        }
    }
}
