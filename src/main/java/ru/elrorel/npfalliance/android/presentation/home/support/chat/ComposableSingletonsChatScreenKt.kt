package ru.elrorel.npfalliance.android.presentation.home.support.chat

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

// Chat screen with a fresh nav controller and empty arguments.
internal val chatScreenContent: @Composable () -> Unit = {
    ChatScreen(rememberNavController(), "", null)
}
