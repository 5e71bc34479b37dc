/*
 * Draws one claim on a white screen with a top bar. When a claim is given, a scrolling column
 * follows with its title, creation date, status steps, file and document download rows, and a sign
 * button for some pension petitions. Each row's tap runs an action built from the view model and
 * the claim. The view model's state drives a loading indicator, an alert dialog and the opening of
 * a fetched file, either in the in-app PDF viewer or through a share chooser. Small private
 * composables draw the labels, section titles, status steps and download rows.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claim

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.ComposeFileProvider
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.PdfShareData
import ru.elrorel.npfalliance.android.data.enums.ClaimType
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.common.ClaimInfoModel
import ru.elrorel.npfalliance.android.presentation.PdfViewerActivity
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGreen
import ru.elrorel.npfalliance.android.presentation.ui.theme.mediumGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Claim details: title, creation date, status history, uploaded files and documents to download.
 * A pension petition waiting for its agreement to be signed also gets the sign button. With a null
 * claim only the top bar is drawn.
 */
@Composable
fun ClaimScreen(
    navController: NavController,
    claim: ClaimInfoModel?,
    onSignPension: (String) -> Unit,
    viewModel: ClaimViewModel? = hiltViewModel(),
) {
    // A null view model leaves state null, so no loading view, dialog or file handling appears.
    val state = viewModel?.state?.value
    val context = LocalContext.current

    val systemUiController = rememberSystemUiController()
    // Keyed on the controller, so the white status bar with dark icons is set again only when a
    // different controller arrives. The block's last expression, ClaimDisposableEffect(), is what
    // it returns for disposal.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(white, true)
        ClaimDisposableEffect()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
    ) {
        // With a null claim or type the header is null. The back arrow pops one step up the
        // navigation stack.
        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            headerId = claim?.type?.description,
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = { navController.navigateUp() },
        )

        claim?.let { data ->
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = Constants.defaultHorizontalPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = data.title,
                        modifier = Modifier.padding(top = 16.dp),
                        style = TextStyle(
                            color = darkBlue,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = montFamily
                        )
                    )
                    // A null creation date still shows the label, followed by an empty value.
                    ClaimLabelView(
                        title = stringResource(id = R.string.title_claim_date_created),
                        value = data.dateCreatedValue ?: ""
                    )

                    // Every status up to the current one is marked as passed; the ones after it
                    // are still ahead.
                    val statuses = data.statusMap ?: emptyList()
                    // For statuses with codes A, B and C and a current status of B, currentIndex
                    // is 1, so A and B are passed and C is not. A status that matches no entry
                    // gives -1, so none are passed. With duplicate codes, the first match counts.
                    val currentIndex = statuses.indexOfFirst { it.code == data.status }
                    statuses.forEachIndexed { index, item ->
                        ClaimStatusView(name = item.name, isPassed = index <= currentIndex)
                    }

                    // The section and its title appear only when there is at least one file. Each
                    // row is titled by the file type, else its filename, else an empty string.
                    if (!data.files.isNullOrEmpty()) {
                        ClaimSectionTitle(stringResource(id = R.string.title_uploaded_files))
                        data.files.forEach { file ->
                            ClaimDownloadView(
                                title = file.type ?: file.filename ?: "",
                                onClick = ClaimFileAction(viewModel, file, data)
                            )
                        }
                    }

                    // documents is not nullable here, so only an empty list hides this section.
                    if (data.documents.isNotEmpty()) {
                        ClaimSectionTitle(stringResource(id = R.string.title_documents))
                        // Each document action gets the inner Column's scope as this, along with
                        // the view model and the claim.
                        data.documents.forEach { document ->
                            ClaimDownloadView(
                                title = document.description,
                                onClick = ClaimDocumentAction(document, this, viewModel, data)
                            )
                        }
                    }

                    // Both conditions must hold. A pension claim in any other status, or another
                    // type in this status, gets no button.
                    if (data.type == PetitionType.PENSION && data.status == ClaimType.AGREEMENT_SIGNING.value) {
                        RedButtonView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 24.dp),
                            title = stringResource(id = R.string.button_title_sign_pension),
                            onClick = ClaimSignAction(onSignPension, data)
                        )
                    }
                    // Leaves 24dp below the last item, so the scroll ends with a gap.
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }

    // Shown only when isLoading is true. A null state counts as not loading.
    if (state?.isLoading == true) {
        LoadingProgressView()
    }
    // A non-null alertVM shows the dialog, and its confirm and dismiss go to the view model's
    // handlers.
    state?.alertVM?.let { alertVM ->
        PresentDialog(
            viewModel = alertVM,
            onConfirm = { viewModel.onDialogConfirm() },
            onDismiss = { viewModel.onDialogDismiss() }
        )
    }
    // The file is cleared first, so a recomposition does not open it again. A PDF opens in the
    // in-app viewer, any other file is offered to other apps.
    state?.fileData?.let { fileData ->
        viewModel.resetFileData()
        // The check ignores case, so a subtype of "PDF" or "x-pdf" also takes this branch.
        if (fileData.subtype.contains("pdf", true)) {
            // The bytes are placed in PdfShareData before the viewer starts, so they are already
            // there when it opens.
            PdfShareData.pdfSource = fileData.source
            context.startActivity(PdfViewerActivity.newIntent(context))
        } else {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                // The bytes become a shareable URI built from the file name and a dot plus the
                // subtype, so a subtype of "docx" gives the extension ".docx".
                putExtra(
                    Intent.EXTRA_STREAM, ComposeFileProvider.getUriFromByteArray(
                        context,
                        fileData.name,
                        ".${fileData.subtype}",
                        fileData.source
                    )
                )
                // The MIME type is the type and subtype joined by a slash, for example image/jpeg.
                type = "${fileData.type}/${fileData.subtype}"
            }
            // The chooser has a null title and lists the apps that accept ACTION_SEND for this
            // type.
            context.startActivity(Intent.createChooser(shareIntent, null))
        }
    }
}

/**
 * Draws a single line of title, colon, space and value, so a title "A" with value "B" shows "A:
 * B".
 */
@Composable
private fun ClaimLabelView(title: String, value: String) {
    Text(
        text = "$title: $value",
        modifier = Modifier.padding(top = 8.dp),
        style = TextStyle(
            color = darkGray,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = montFamily
        )
    )
}

/**
 * A section heading with 24dp above and 8dp below, which separates it from the content before and
 * ties it to the rows after.
 */
@Composable
private fun ClaimSectionTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
        style = TextStyle(
            color = darkBlue,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = montFamily
        )
    )
}

/**
 * Every step uses the same status_done icon. Being passed changes only the tint, light green or
 * medium gray, and the text color, dark blue or dark gray.
 */
@Composable
private fun ClaimStatusView(name: String, isPassed: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.status_done),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(if (isPassed) lightGreen else mediumGray)
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = name,
            style = TextStyle(
                color = if (isPassed) darkBlue else darkGray,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montFamily
            )
        )
    }
}

@Composable
private fun ClaimDownloadView(title: String, onClick: () -> Unit) {
    // Modifier order matters here. The outer 6dp padding spaces the rows apart, and clip with
    // background makes a rounded gray card. Putting clickable after the clip keeps the touch
    // feedback inside the rounded shape. The inner 16dp padding lies within the clickable area, so
    // the whole card takes taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(lightGray)
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.download_icon),
            contentDescription = null,
            modifier = Modifier.clip(CircleShape)
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = title,
            style = TextStyle(
                color = darkBlue,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = montFamily
            )
        )
    }
}
