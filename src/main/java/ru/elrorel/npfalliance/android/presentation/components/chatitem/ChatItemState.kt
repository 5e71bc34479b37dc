/*
 * Holds a chat item's loading flag and optional image, unset by default.
 */
package ru.elrorel.npfalliance.android.presentation.components.chatitem

import androidx.compose.ui.graphics.ImageBitmap

data class ChatItemState(val isLoading: Boolean = false, val imageBitmap: ImageBitmap? = null)
