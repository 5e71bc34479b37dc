/*
 * Lays out the new-claim screen inside a caller's ConstraintLayout scope, stacking a top bar, the
 * claim overlay and a column with an agreement checkbox and a submit button from top to bottom. It
 * reads flags from the nullable NewClaimState and sends user actions to NewClaimViewModel as
 * method calls or NewClaimFormEvent values. Photo capture is driven by state flags: when
 * composition sees the camera or gallery flag, it clears the flag through resetPhotoState and then
 * starts the launcher passed in by the caller. Content must run inside a ConstraintLayout, whose
 * scope it reuses on every recomposition.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.ComposeFileProvider
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.presentation.components.CheckBoxView
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.SelectPhotoSource
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Контент экрана
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalPermissionsApi::class)
class NewClaimConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val state: NewClaimState?,
    private val onClose: () -> Unit,
    private val viewModel: NewClaimViewModel,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    private val hasDocumentImage: MutableState<Boolean>
) {

    /**
     * UI
     */
    @Composable
    fun Content() {
        // Clears references and constraints left in the shared scope by the previous pass, so
        // createRefs below starts again on each recomposition.
        scope.reset()
        // The three references form a vertical chain: topBar sits above content, and content sits
        // above buttons.
        val (topBar, content, buttons) = scope.createRefs()

        // Top App Bar
        TopAppBarView(
            modifier = with(scope) {
                Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(white)
                    .constrainAs(topBar) {
                        top.linkTo(parent.top)
                        bottom.linkTo(content.top)
                    }
            },
            header = "Новое обращение",
            onLeftClick = {},
            rightVector = if (state?.claimWasCreated == true) null else Icons.Filled.Close,
            onRightClick = {
                if (state?.claimWasCreated != true) {
                    // Closing works only while the claim has not been created. A null state counts
                    // as not created, which matches the close icon being shown in that case.
                    onClose.invoke()
                }
            }
        )

        // Основной контент экрана
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(content) {
                    top.linkTo(topBar.bottom)
                    bottom.linkTo(buttons.top)
                }
            },
            contentAlignment = Alignment.TopCenter
        ) {
            // Providing null turns off the overscroll effect for everything inside the overlay.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                NewClaimOverlay(state, viewModel, hasDocumentImage)
            }

            // Диалог выбора источника изображения
            if (state?.selectPhotoSource == true) {
                // Shown while selectPhotoSource is true; the dialog's two choices go straight to
                // the view model's gallery and camera handlers.
                SelectPhotoSource(
                    useGallery = viewModel::onUseGallery,
                    useCamera = viewModel::onUseCamera,
                    title = stringResource(R.string.title_header_select_photo_source),
                    message = stringResource(R.string.title_message_select_photo_source)
                )
            }

            // Разрешение на использование камеры
            val cameraPermissionState = rememberPermissionState(android.Manifest.permission.CAMERA) { granted ->
                if (granted) viewModel.onUseCamera()
            }

            // These flags are checked during composition. Each branch calls resetPhotoState before
            // launching, so the next recomposition finds the flag cleared and does not launch a
            // second time.
            if (state?.getPhotoFromCamera == true) {
                if (cameraPermissionState.status.isGranted) {
                    viewModel.resetPhotoState()
                    // The uri is handed to the view model before the camera starts, so the view
                    // model holds the same target the camera writes into.
                    val uri = ComposeFileProvider.getImageUri(AllianceApplication.context)
                    viewModel.setDocument(uri)
                    cameraLauncher.launch(uri)
                } else {
                    // Without the permission the flag is cleared and the request is sent once; a
                    // grant raises the flag again, so the next pass opens the camera.
                    viewModel.resetPhotoState()
                    cameraPermissionState.launchPermissionRequest()
                }
            }

            if (state?.getPhotoFromGallery == true) {
                // Выбор фотографии из галереи
                viewModel.resetPhotoState()
                imagePicker.launch("image/*")
            }
        }

        // Constrained only at its top, so the column starts right under the content box.
        Column(
            modifier = with(scope) {
                Modifier
                    .constrainAs(buttons) {
                        top.linkTo(content.bottom)
                    }
                    .padding(horizontal = Constants.defaultHorizontalPadding)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The negative x offset moves the checkbox 14 dp to the left, inside the column's
            // horizontal padding.
            val checkBoxPadding = Modifier
                .fillMaxWidth()
                .offset(x = (-14).dp)
            CheckBoxView(
                modifier = checkBoxPadding,
                value = state?.isAgree ?: false,
                title = "Ознакомлен с рекомендациями по оформлению заявок",
                error = state?.isAgreeError?.let { stringResource(it) },
                onChange = { viewModel.onEvent(NewClaimFormEvent.IsRulesAgreeChange(state?.isAgree != true)) },
                onClick = { viewModel.showRecommendation() }
            )

            // Sends NewClaimFormEvent.Submit on each tap; the event itself carries no form values.
            RedButtonView(
                modifier = Modifier.fillMaxWidth(),
                title = "Отправить",
                onClick = { viewModel.onEvent(NewClaimFormEvent.Submit) }
            )
        }
    }
}
