/*
 * Compose screen for filing a new support claim, driven by NewClaimViewModel's state. It sets the
 * status bar colour, handles back presses and collects validation events. Two activity-result
 * launchers, for picking content and taking a photo, pass their results to setDocument and to the
 * local hasDocumentImage flag. When claimWasCreated is true, the form cross-fades to a completion
 * screen. Loading, dialog, PDF and chat actions follow state fields, and the PDF and chat actions
 * call the model's reset method before acting.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.presentation.PdfViewerActivity
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@Composable
fun NewClaimScreen(
  onClose: () -> Unit,
  onShowChat: (String) -> Unit,
  model: NewClaimViewModel? = hiltViewModel()
) {
  val state = model?.state?.value
  val context = LocalContext.current
  val systemController = rememberSystemUiController()
  // DisposableEffect needs its block to return a disposal result, so ResetClaimOnDispose(model),
  // as the last expression, is what runs when the screen leaves composition.
  DisposableEffect(systemController) {
    systemController.setStatusBarColor(white, true)
    ResetClaimOnDispose(model)
  }
  BackHandler(onBack = onClose)

  // Keyed on context, collection starts once and is cancelled when the screen leaves composition.
  LaunchedEffect(context) {
    model?.validationEvents?.collect(ValidationEventCollector(model))
  }

  val hasDocumentImage = remember { mutableStateOf(false) }

  // GetContent yields null when the user cancels, which clears both the flag and the model's
  // document.
  val getContentLauncher = rememberLauncherForActivityResult(
    contract = ActivityResultContracts.GetContent(),
  ) { uri: Uri? ->
    hasDocumentImage.value = uri != null
    model?.setDocument(uri)
  }

  // TakePicture reports only success; on true the model's document is left untouched, on false it
  // is cleared.
  val getLauncher = rememberLauncherForActivityResult(
    contract = ActivityResultContracts.TakePicture(),
  ) { result ->
    hasDocumentImage.value = result
    if (!result) {
      model?.setDocument(null)
    }
  }

  AnimatedContent(
    targetState = state?.claimWasCreated,
    transitionSpec = { fadeIn() togetherWith fadeOut() }
  ) { target ->
    when (target) {
      true -> NewClaimCompleteScreen { onClose() }
      else -> {
        val interactionSource = remember { MutableInteractionSource() }

        // An empty click handler with no indication makes the background absorb taps without
        // showing feedback.
        val modifier =
          Modifier.fillMaxSize().background(color = white).clickable(interactionSource, null) {}
        ConstraintLayout(modifier) {
          // With a null model, as in the preview, the layout stays empty.
          model?.let {
            NewClaimConstraintContent(this, state, onClose, it, getLauncher, getContentLauncher, hasDocumentImage).Content()
          }
        }
      }
    }
  }

  if (state?.isLoading == true) LoadingProgressView()
  state?.alertVM?.let { PresentDialog(it, model!!::onDialogConfirm, model::onDialogDismiss) }
  state?.pdfUrl?.let {
    model!!.resetPdf()
    val intent = PdfViewerActivity.newIntent(context)
    intent.putExtra(PdfViewerActivity.pdfUrlParam, it)
    context.startActivity(intent)
  }

  // The claim id is handed to onShowChat to open the chat for that claim.
  state?.claimId?.let {
    model!!.resetClaimId()
    onShowChat.invoke(it)
  }
}

@Preview
@Composable
private fun NewClaimScreenPreview() {
  AllianceTheme {
    // Passing a null model skips hiltViewModel, so state is null and no overlays appear.
    NewClaimScreen({}, {}, null)
  }
}
