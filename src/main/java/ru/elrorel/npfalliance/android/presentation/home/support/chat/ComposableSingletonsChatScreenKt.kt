package ru.elrorel.npfalliance.android.presentation.home.support.chat

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

// Chat screen with a fresh nav controller, an empty claim id and the default view model.
internal val chatScreenPreviewContent: @Composable () -> Unit = {
    ChatScreen(rememberNavController(), "")
}
