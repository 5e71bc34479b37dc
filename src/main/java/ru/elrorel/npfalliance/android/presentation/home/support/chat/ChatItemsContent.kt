/*
 * Renders one row of a lazy chat list. The item at the given index is cast to a claim message and
 * shown in a chat item view, and that view's file requests go to the view model's getFile. The row
 * fills the width and is inset by the shared horizontal padding and 8 dp vertically.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.chat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.data.model.common.ClaimMessageModel
import ru.elrorel.npfalliance.android.presentation.components.chatitem.ChatItemView

internal class ChatItemsContent(
    private val items: List<Any?>,
    private val chatViewModel: ChatViewModel,
) {
    /**
     * The LazyItemScope is unused. The index must be within items, and the element there must be a
     * ClaimMessageModel, or the cast throws.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The two padding calls stack: the first adds only horizontal inset, and the second adds
        // only 8 dp at the top and bottom.
        ChatItemView(modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = Constants.defaultHorizontalPadding,
                vertical = 0.dp
            )
            .padding(horizontal = 0.dp, vertical = 8.dp),
            model = items[index] as ClaimMessageModel,
            getFileHandler = {
                chatViewModel.getFile(it)
            }
        )
    }
}
