/*
 * Renders the support chat for one claim: a top bar with a back action, a scrolling list of the
 * claim's comments and, while the claim is active, an input row for attaching a photo or sending a
 * text message. The view model's state drives everything. Boolean flags in that state ask this
 * composable to show the photo-source chooser, start the camera or open the gallery. Each flag is
 * cleared through the view model before its launcher runs, so a later recomposition does not start
 * it again. Launcher results and sends go back to the view model together with scroll helpers that
 * move the list, and a pending fileData is either opened in the PDF viewer or shared through the
 * system chooser.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.chat

import android.Manifest
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.isGranted
import kotlinx.coroutines.launch
import androidx.compose.runtime.rememberCoroutineScope
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.common.ComposeFileProvider
import ru.elrorel.npfalliance.android.data.PdfShareData
import ru.elrorel.npfalliance.android.presentation.PdfViewerActivity
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.SelectPhotoSource
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.blue
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

@ExperimentalPermissionsApi
@Composable
fun ChatScreen(
    navController: NavController,
    claimId: String?,
    viewModel: ChatViewModel = hiltViewModel(),
) {
    // Reading the state's value during composition makes this composable recompose whenever the
    // view model publishes new state. It may be null, which is why every later use is guarded.
    val state = viewModel?.state?.value
    val context = LocalContext.current
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on context, so the body runs on the first composition and again only if the context
    // changes. The work goes into the remembered scope rather than the effect's own, so it is not
    // cancelled if the effect restarts. That scope ends only when the screen leaves composition.
    LaunchedEffect(context) {
        coroutineScope.launch {
            chatScreenInit(listState, viewModel, claimId, state)
        }
    }

    // GetContent hands back the picked content uri, which is passed to the view model as it stands
    // before the send is requested.
    val galleryLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent(), onResult = {
        viewModel?.setImageUri(it)
        viewModel?.sendImage{
                ImagePickerResultScroll(
                    coroutineScope,
                    state,
                    listState,
                )()
        }
    })

    // TakePicture reports only whether the photo was written. For that reason the target uri is
    // stored in the view model before launch, and this callback calls sendImage without passing a
    // uri.
    val cameraLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.TakePicture(),
            onResult = { isSaved ->
                if (isSaved) {
                    viewModel?.sendImage{
                            CameraResultScroll(
                                coroutineScope,
                                state,
                                listState,
                            )()
                    }
                }
            }
        )

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopAppBarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
                onLeftClick = {
                    navController.navigateUp()
                },
                onRightClick = { },
            )
            // A weight of 1 lets the list take all height left between the fixed 56 dp top bar and
            // the input row, so the input stays pinned to the bottom.
            LazyColumn (
                modifier = Modifier
                    .weight(weight = 1f, fill = true),
                state = listState,
            ) {
                // Comments are addressed by index. The helper returns a function that is invoked
                // with the item scope and that index to draw each entry.
                state?.claimInfoModel?.let { chat ->
                    chat.comments?.let { comments ->
                        items(comments.size) { index ->
                            ChatItemsContent(comments, viewModel)(this, index)
                        }
                    }
                }
            }
            // The input row is built only for an active claim, so a closed claim shows its history
            // read-only.
            state?.claimInfoModel?.let { chat ->
                if (chat.isClaimActive) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.LightGray),
                    ) {
                        // A remembered interaction source with a null indication makes the attach
                        // area clickable without a ripple.
                        val interactionSource = remember { MutableInteractionSource() }
                        Box(
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {
                                        viewModel.selectPhotoSource()
                                    }
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The empty 37 dp canvas sizes the box, so the 24 dp icon sits centred
                            // in a larger tap target.
                            Canvas(Modifier.size(37.dp)) {}
                            Image(
                                imageVector = Icons.Filled.AttachFile,
                                contentDescription = "",
                                modifier = Modifier
                                    .size(24.dp),
                                alignment = Alignment.Center,
                                contentScale = ContentScale.Fit,
                                alpha = 1f,
                                colorFilter = ColorFilter.tint(white),
                            )
                        }
                        Box(
                            modifier = Modifier
                                .weight(1f, true)
                                .padding(vertical = 10.dp)
                                .padding(horizontal = 8.dp)
                                .background(
                                    Color.White,
                                    RoundedCornerShape(10.dp)
                                ),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // Each keystroke goes through updateMessage. The field shows
                            // state.message, so the view model is the single owner of the typed
                            // text.
                            BasicTextField(
                                value = state.message,
                                onValueChange = { viewModel.updateMessage(it) },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(6.dp),
                                maxLines = 3,
                            )
                        }
                        val interactionSource2 = remember { MutableInteractionSource() }
                        // Taps are ignored while the message is blank. The circle below shows
                        // this: gray when blank, blue otherwise.
                        Box(
                            modifier = Modifier
                                .padding(end = 8.dp, top = 0.dp)
                                .clickable(
                                    interactionSource = interactionSource2,
                                    indication = null,
                                    onClick = {
                                        if (state.message.isNotBlank()) {
                                            // The send action is wrapped in ClickHelper's
                                            // clickOnce. The action gets the view model, scope,
                                            // state and list state so it can send and then scroll.
                                            ClickHelper.getInstance().clickOnce {
                                                ChatSendMessageAction(
                                                    viewModel,
                                                    coroutineScope,
                                                    state,
                                                    listState,
                                                )()
                                            }
                                        }
                                    }
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            Canvas(Modifier.size(37.dp)) {
                                drawCircle(color = if (state.message.isBlank()) Color.Gray else blue)
                            }
                            Image(
                                imageVector = Icons.Filled.ArrowUpward,
                                contentDescription = "",
                                modifier = Modifier
                                    .size(24.dp),
                                alignment = Alignment.Center,
                                contentScale = ContentScale.Fit,
                                alpha = 1f,
                                colorFilter = ColorFilter.tint(white),
                            )
                        }
                    }
                }
            }
        }

        // The callback runs after the system permission dialog closes. Only a grant leads
        // anywhere, by raising the camera flag again through getPhotoFromCamera.
        val permissionState = rememberPermissionState(Manifest.permission.CAMERA) { granted ->
            if (granted) {
                viewModel.getPhotoFromCamera()
            }
        }
        if (state != null) {
            // Both choices only set view model flags. The actual launch happens in the flag
            // handling below on the next recomposition.
            if (state.selectPhotoSource) {
                val titleHeader =
                    stringResource(id = R.string.title_header_select_photo_source)
                val titleMessage =
                    stringResource(id = R.string.title_message_select_photo_source)
                SelectPhotoSource(
                    useGallery = {
                        viewModel.getPhotoFromGallery()
                    },
                    useCamera = {
                        viewModel.getPhotoFromCamera()
                    },
                    title = titleHeader,
                    message = titleMessage,
                )
            }

            // When permission is already granted, the flag is cleared first so this block does not
            // launch the camera again on every recomposition. A file uri is created from the
            // application context and handed to both the view model and the launcher.
            if (state.getPhotoFromCamera) {
                if (permissionState.status.isGranted) {
                    viewModel.hideCamera()
                    val uri = ComposeFileProvider.getImageUri(AllianceApplication.context)
                    viewModel.setImageUri(uri)
                    cameraLauncher.launch(uri)
                } else {
                    // The flag is cleared before asking. If the user grants access, the result
                    // callback sets it again and the branch above then opens the camera.
                    viewModel.hideCamera()
                    permissionState.launchPermissionRequest()
                }
            }

            // Clearing the flag before launching keeps the gallery from opening twice. The MIME
            // filter accepts any image type.
            if (state.getPhotoFromGallery) {
                viewModel.hideGallery()
                galleryLauncher.launch("image/*")
            }
        }
    }

    // These are emitted after the main Box. The dialog's confirm and dismiss are routed back to
    // the view model, which decides what each does.
    if (state != null) {
        if (state.isLoading) {
            LoadingProgressView()
        }
        state.alertViewModel?.let { alertViewModel ->
            PresentDialog(
                viewModel = alertViewModel,
                onConfirm = {
                    viewModel.onDialogConfirm()
                }, onDismiss = {
                    viewModel.onDialogDismiss()
                })
        }
    }

    if (state != null) {
        // resetFileData is called before acting, so the file is handled once. Without it, every
        // recomposition would start the viewer or the chooser again.
        state.fileData?.let { fileData ->
            viewModel.resetFileData()
            // The match ignores case and only needs the subtype to contain the text, so a subtype
            // such as "pdf" or "PDF" takes the viewer path. The bytes are passed through the
            // shared PdfShareData holder rather than in the intent.
            if (fileData.subtype.contains("pdf", true)) {
                PdfShareData.pdfSource = fileData.source
                context.startActivity(PdfViewerActivity.newIntent(context))
            } else {
                // Other files are written out through ComposeFileProvider under the file's name
                // with the subtype as extension, and that uri is attached as EXTRA_STREAM.
                val share = Intent()
                share.action = Intent.ACTION_SEND
                share.putExtra(
                    Intent.EXTRA_STREAM,
                    ComposeFileProvider.getUriFromByteArray(
                        context,
                        fileData.name,
                        ".${fileData.subtype}",
                        fileData.source
                    )
                )
                // The MIME type is rebuilt from the two parts. For example, type "image" with
                // subtype "png" gives "image/png", with ".png" used as the file suffix above. The
                // chooser is started with a null title.
                share.type = "${fileData.type}/${fileData.subtype}"
                context.startActivity(Intent.createChooser(share, null))
            }
        }
    }
}

/**
 * The preview renders static content from chatScreenPreviewContent, with no view model or
 * navigation.
 */
@Preview
@Composable
fun ChatScreenPreview() {
    // The theme wrapper gives the preview the same colours and typography the app uses.
    AllianceTheme {
        chatScreenPreviewContent()
    }
}
