/*
 * Shows a full-screen page with the header "Способ связи" and a close button, sets a white status
 * bar while composed, and reports every exit attempt to the caller through onClose together with
 * the needToConfirm flag it was given.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.changecommunication

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@Composable
fun ChangeCommunicationScreen(
    needToConfirm: Boolean,
    onClose: (needToConfirm: Boolean) -> Unit
) {

    // Back presses are always intercepted and go to the same callback as the close icon, so the
    // caller decides whether to ask for confirmation.
    BackHandler(true) {
        onClose.invoke(needToConfirm)
    }

    val systemUiController = rememberSystemUiController()
    // Runs once per controller instance and requests dark status-bar icons on white; onDispose is
    // empty, so the color stays after this screen leaves.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(white, true)
        onDispose {}
    }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The right action is a no-op.
        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(white),
            header = "Способ связи",
            onRightClick = {},
            leftVector = Icons.Filled.Close,
            onLeftClick = {
                onClose.invoke(needToConfirm)
            }
        )
    }

}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun ChangeCommunicationScreenPreview() {
    AllianceTheme {
        // Previews with confirmation off and a no-op close.
        ChangeCommunicationScreen(
            needToConfirm = false,
            onClose = {}
        )
    }
}
