/*
 * Renders the detail page for one pension contract: a violet header with the contract number and
 * sign date, a horizontally scrolling row of balance cards, a row of round service buttons, the
 * operation history and a list of action buttons. ContractDetailsScreen reads its UI state from
 * ContractDetailsViewModel and asks the view model for the first transactions when it enters
 * composition. Button clicks go through callable action objects that receive the nav controller,
 * the view model or the host callbacks. Some state fields act as one-shot requests (payment URL,
 * file data): the screen launches an activity for each one and calls the matching reset method on
 * the view model. InfoCardView, ServiceButtonView and ActionButtonView are the reusable building
 * blocks, and each one has a preview.
 */
package ru.elrorel.npfalliance.android.presentation.home.contracts.contractdetails

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import kotlin.Pair
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.ComposeFileProvider
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.PdfShareData
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.data.model.home.ContractDetailsModel
import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel
import ru.elrorel.npfalliance.android.extension.shortDate
import ru.elrorel.npfalliance.android.extension.toCurrency
import ru.elrorel.npfalliance.android.presentation.PdfViewerActivity
import ru.elrorel.npfalliance.android.presentation.components.GrayButtonView
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.home.contracts.components.TransactionView
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.violet
import ru.elrorel.npfalliance.android.presentation.ui.theme.white
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme

/**
 * Top-level screen. It takes the contract and client models from the caller. The view model is
 * injected by Hilt unless one is passed in. onShowPeriodView and onShowNewPetition hand period
 * selection and petition creation back to the host.
 */
@Composable
fun ContractDetailsScreen(
    navController: NavController,
    data: ContractDetailsModel?,
    clientData: ClientInfoModel?,
    onShowPeriodView: ((Long?, (Pair<Long, Long>) -> Unit) -> Unit)?,
    onShowNewPetition: (PetitionType?, SelectContractModel?, ContractDetailsModel?) -> Unit,
    viewModel: ContractDetailsViewModel = hiltViewModel()
) {
    val uiState = viewModel?.state?.value

    val context = LocalContext.current
    // Keyed on the context, so the first load runs once when the screen enters composition and
    // again only if the context instance changes, not on every recomposition.
    LaunchedEffect(key1 = context) { viewModel?.getInitialTransactions(data, clientData) }

    val contractNumber = data?.contractNumber

    Column(modifier = Modifier.fillMaxSize()) {
        // A null contract number leaves the header title empty. The right action is a no-op action
        // object, so only the back arrow navigates (navigateUp).
        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(violet),
            header = contractNumber ?: "",
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = { navController.navigateUp() },
            onRightClick = EmptyAction(),
            headerColor = white
        )

        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // for no bounce
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // With no sign date this gives an empty string, so the line shows only the prefix
                // text.
                val date = data?.signDate?.shortDate() ?: ""
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(violet),
                    text = "от $date",
                    style = TextStyle(
                        color = white,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = montFamily
                    ),
                    textAlign = TextAlign.Center
                )
                // A solid 20dp violet strip that continues the header colour down to the card
                // area.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(violet)
                        .height(20.dp)
                )
                // Box draws its children in order, so the 90dp violet strip sits behind the cards.
                // The cards straddle the edge where the violet header ends and the light page
                // begins.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(violet)
                            .height(90.dp)
                    )
                    // Each card takes 290dp plus 10dp padding on each side, so the three cards and
                    // two 8dp spacers need 3 × 310 + 16 = 946dp. That is wider than a phone, which
                    // is why this row scrolls on its own.
                    Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                        Spacer(modifier = Modifier.width(8.dp))
                        // A missing account or amount falls back to 0. The stored integer is
                        // multiplied by 0.01 before formatting, for example 1234500 becomes
                        // 12345.0, and toCurrency turns it into display text.
                        InfoCardView(
                            "Общая сумма накоплений, включая инвестиционный доход".uppercase(),
                            ((data?.account?.all ?: 0).toDouble() * 0.01).toCurrency()
                        )
                        InfoCardView(
                            "Сумма взносов на пенсионном счете".uppercase(),
                            ((data?.account?.vznos
                                ?: 0).toDouble() * 0.01).toCurrency(),
                            shorTitle = true
                        )
                        // investPercents is placed straight into the title. When it is null the
                        // title starts with the bare percent sign and no number.
                        InfoCardView(
                            "Инвестиционный доход ${data?.investPercents ?: ""}% от общего объема накоплений".uppercase(),
                            ((data?.account?.invest
                                ?: 0).toDouble() * 0.01).toCurrency()
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                // The buttons are separated by equal-weight spacers. With payable true there are
                // four spacers and three buttons; otherwise three spacers and two buttons. Either
                // way the buttons are spread evenly across the rounded grey bar.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp)
                        .clip(RoundedCornerShape(40f))
                        .background(lightGray)
                ) {
                    // The top-up button is shown only when payable is exactly true. A null or
                    // false value hides it.
                    if (data?.payable == true) {
                        Spacer(modifier = Modifier.weight(1f))
                        ServiceButtonView(
                            R.drawable.add_icon,
                            "Пополнить",
                            GetPaymentUrlAction(viewModel),
                            shadow = true
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    ServiceButtonView(
                        R.drawable.credentials_icon,
                        "Реквизиты",
                        OpenRequisitesAction(navController)
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // onShowPeriodView may be null; it is passed as is to the action object
                    // together with the contract and the view model.
                    ServiceButtonView(
                        R.drawable.history_icon,
                        "Выписка",
                        ShowPeriodAction(onShowPeriodView, data, viewModel)
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }

                Spacer(modifier = Modifier.height(40.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Constants.defaultHorizontalPadding)
                ) {
                    Row {
                        Text(
                            "История операций",
                            style = TextStyle(
                                color = darkBlue,
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = montFamily
                            )
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        // The calendar shortcut appears only when the list exists and has at least
                        // one entry. While transactions are still null it stays hidden.
                        if (!uiState?.transactions.isNullOrEmpty()) {
                            Image(
                                painter = painterResource(id = R.drawable.calendar_icon),
                                contentDescription = null,
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .clickable(onClick = OpenTransactionsAction(navController))
                            )
                        }
                    }

                    // The empty-state text needs a non-null empty list. A null list falls into the
                    // else branch, which draws no rows but still shows the 'more operations'
                    // button.
                    if (uiState?.transactions?.isEmpty() == true) {
                        Spacer(modifier = Modifier.height(40.dp))
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = "У вас пока нет операций по договору".uppercase(),
                            style = TextStyle(
                                color = darkGray,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = montFamily
                            ),
                            textAlign = TextAlign.Center
                        )
                    } else {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            // The second argument is true for every row except the last. For
                            // example, with 3 transactions it is true for indexes 0 and 1 and
                            // false for 2.
                            uiState?.transactions?.forEachIndexed { index, it ->
                                TransactionView(it, index < uiState.transactions.size - 1)
                            }

                            Spacer(modifier = Modifier.height(24.dp))
                            GrayButtonView(
                                modifier = Modifier.fillMaxWidth(),
                                title = "Больше операций",
                                onClick = OpenTransactionsAltAction(navController)
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(40.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Constants.defaultHorizontalPadding)
                ) {
                    Text(
                        "Действия",
                        style = TextStyle(
                            color = darkBlue,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = montFamily
                        )
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // After the null-safe check, data is smart-cast to non-null. The download
                    // action is shown only when download is true and isPds compares equal to
                    // false.
                    if (data?.download == true && data.isPds == false) {
                        ActionButtonView(
                            R.drawable.download_icon,
                            "Скачать договор",
                            GetContractAction(viewModel)
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    // Both petition actions get the same client, contract, callback and current UI
                    // state. Any difference in behaviour lives in the two action classes.
                    ActionButtonView(
                        R.drawable.inquiry_icon,
                        "Заказать справку",
                        NewPetitionAction(clientData, data, onShowNewPetition, uiState)
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    ActionButtonView(
                        R.drawable.add_icon,
                        "Подать заявление",
                        NewPetitionAltAction(clientData, data, onShowNewPetition, uiState)
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }

    // Drawn after the main Column, so the progress view is laid over the content while isLoading
    // is true.
    if (uiState?.isLoading == true) {
        LoadingProgressView()
    }
    // The dialog stays composed for as long as the state holds an alert model. Confirm and dismiss
    // are routed to the view model, which decides whether to clear it.
    uiState?.alertVM?.let { alertVM ->
        PresentDialog(
            alertVM,
            onConfirm = viewModel::onDialogConfirm,
            onDismiss = viewModel::onDialogDismiss,
        )
    }
    // The URL is opened with ACTION_VIEW and then cleared through the view model. Clearing it
    // stops the next recomposition, which still sees the same state until it changes, from
    // launching the same intent again.
    uiState?.paymentUrl?.let { paymentUrl ->
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(paymentUrl)
            )
        )
        viewModel.resetPaymentUrl()
    }
    // File data is cleared before it is handled, so a recomposition triggered by the reset does
    // not open or share the same file twice.
    uiState?.fileData?.let { fileData ->
        viewModel.resetFileData()
        // The check ignores case, so "pdf" and "PDF" both match. PDFs go to the in-app viewer;
        // every other subtype is shared through the system chooser.
        if (fileData.subtype.contains("pdf", true)) {
            // The bytes are handed over through a shared holder rather than the intent, so they
            // must be set before the viewer activity starts.
            PdfShareData.pdfSource = fileData.source
            context.startActivity(PdfViewerActivity.newIntent(context))
        } else {
            // The subtype builds both the file extension and the MIME type. For example, type
            // "image" with subtype "png" gives a ".png" file and the type "image/png".
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(
                    Intent.EXTRA_STREAM, ComposeFileProvider.getUriFromByteArray(
                        context,
                        fileData.name,
                        ".${fileData.subtype}",
                        fileData.source
                    )
                )
                type = "${fileData.type}/${fileData.subtype}"
            }
            context.startActivity(Intent.createChooser(shareIntent, null))
        }
    }

}

/**
 * White rounded card of fixed size showing a caption of up to two lines above one large value
 * line. shorTitle widens the caption's end padding from 10dp to 40dp, so the caption wraps sooner.
 */
@Composable
internal fun InfoCardView(
    title: String,
    value: String,
    shorTitle: Boolean = false
) {
    // The padding comes before shadow and background, so the 10dp acts as an outer margin around
    // the shadowed 290×160dp card.
    Column(
        modifier = Modifier
            .padding(10.dp)
            .shadow(8.dp, RoundedCornerShape(40f))
            .background(white)
            .size(290.dp, 160.dp)
    ) {
        Text(
            modifier = Modifier
                .padding(top = 30.dp)
                .padding(start = Constants.defaultHorizontalPadding)
                .padding(end = if (shorTitle) 40.dp else 10.dp),
            text = title,
            style = TextStyle(
                color = darkGray,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = montFamily,
                lineHeight = 16.sp
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        Spacer(modifier = Modifier.height(15.dp))
        // The value is limited to one line with no overflow mode set. A long formatted amount is
        // cut off rather than wrapped.
        Text(
            modifier = Modifier
                .padding(start = Constants.defaultHorizontalPadding)
                .padding(end = 10.dp),
            text = value,
            style = TextStyle(
                color = darkBlue,
                fontSize = 30.sp,
                fontWeight = FontWeight.Black,
                fontFamily = montFamily
            ),
            maxLines = 1
        )
    }
}

/**
 * Icon-over-label column used in the service bar. The click passes through to the given lambda.
 * shadow adds a circular shadow with a red spot colour under the icon.
 */
@Composable
internal fun ServiceButtonView(
    icon: Int,
    title: String,
    onClick: () -> Unit,
    shadow: Boolean = false
) {
    // Remembered so the same interaction source survives recomposition. Together with indication =
    // null, the tap shows no ripple.
    val source = remember { MutableInteractionSource() }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.clickable(
            interactionSource = source,
            indication = null,
            onClick = { onClick() }
        )
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        if (shadow) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.shadow(5.dp, CircleShape, spotColor = red)
            )
        } else {
            Image(painter = painterResource(icon), contentDescription = null)
        }
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = title,
            style = TextStyle(
                color = darkBlue,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = montFamily
            ),
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(22.dp))
    }
}

/**
 * Full-width 80dp rounded grey row with a shadowed icon and a title of up to two lines, used for
 * the contract actions.
 */
@Composable
internal fun ActionButtonView(
    icon: Int,
    title: String,
    onClick: () -> Unit
) {
    // clip comes before clickable and background, so both the press ripple and the grey fill keep
    // the rounded corners.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clip(RoundedCornerShape(40f))
            .clickable(onClick = { onClick() })
            .fillMaxWidth()
            .height(80.dp)
            .background(lightGray)
    ) {
        Spacer(modifier = Modifier.width(20.dp))
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.shadow(5.dp, CircleShape, spotColor = red)
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 24.dp),
            style = TextStyle(
                color = darkBlue,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = montFamily
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * Passes null contract and client data, so the preview shows the fallbacks: an empty header, zero
 * amounts and the date prefix with no date.
 */
@Preview
@Composable
private fun ContractDetailsScreenPreview() {
    AllianceTheme {
        ContractDetailsScreen(
            navController = rememberNavController(),
            data = null,
            clientData = null,
            onShowPeriodView = { _, _ -> },
            onShowNewPetition = { _, _, _ -> }
        )
    }
}

/**
 * Uses only the default shorTitle = false padding.
 */
@Preview
@Composable
private fun InfoCardViewPreview() {
    AllianceTheme {
        InfoCardView(title = "Title", value = "Value")
    }
}

/**
 * Preview without shadow, using a placeholder drawable.
 */
@Preview
@Composable
private fun ServiceButtonViewPreview() {
    AllianceTheme {
        ServiceButtonView(
            icon = R.drawable.rounded_face,
            title = "Title",
            onClick = {}
        )
    }
}

/**
 * Preview with a no-op click and a placeholder drawable.
 */
@Preview
@Composable
private fun ActionButtonViewPreview() {
    AllianceTheme {
        ActionButtonView(
            icon = R.drawable.rounded_face,
            title = "Title",
            onClick = {}
        )
    }
}
