/*
 * Sends a chat message through the view model. Once the view model calls back, the action scrolls
 * the list to the last comment in the given scope. The view model, scope, state and list state are
 * all fixed at construction.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.chat

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChatSendMessageAction(
    private val chatViewModel: ChatViewModel,
    private val coroutineScope: CoroutineScope,
    private val state: ChatState,
    private val listState: LazyListState,
) : () -> Unit {
    override fun invoke() {
        chatViewModel.sendMessage {
            coroutineScope.launch {
                // The !! throws if claimInfoModel is null when the callback runs, and null
                // comments skip the scroll.
                state.claimInfoModel!!.comments?.let { items ->
                    listState.scrollToItem(
                        items.lastIndex
                    )
                }
            }
        }
    }

}
