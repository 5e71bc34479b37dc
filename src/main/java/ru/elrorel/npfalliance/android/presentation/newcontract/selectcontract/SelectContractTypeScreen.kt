/*
 * Renders the screen where a user picks which kind of pension contract to start, with one button
 * for each contract kind that the passed AvailableContractsModel marks as available. Clicking a
 * button looks up that kind's permission in the view model state. If the kind is permitted, it is
 * passed to onShowPersonalData; otherwise the view model is asked to show an alert built from the
 * permission's texts. Permissions are requested through getPermissions when the screen is
 * composed, and the loading overlay and the dialog are drawn from the same state. A caller may
 * pass a null view model, and then the buttons show but their clicks do nothing.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.selectcontract

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.enums.ContractType
import ru.elrorel.npfalliance.android.data.model.newcontract.AvailableContractsModel
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.RegistrationButtonView
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * The availability flags decide which buttons exist, while the view model's permissions decide
 * what a click does. Both close paths, the back press and the close icon, end in onClose.
 */
@Composable
fun SelectContractTypeScreen(
    availableContracts: AvailableContractsModel,
    onShowPersonalData: (ContractType) -> Unit,
    onClose: () -> Unit,
    viewModel: SelectContractViewModel? = hiltViewModel()
) {
    // Every back press is intercepted while this screen is composed, so the system back action
    // never runs on its own here.
    BackHandler(true) { onClose() }
    // This is null whenever viewModel is null or has no state value yet, and every click handler
    // below then finds no permission and does nothing.
    val state: SelectContractsState? = viewModel?.state?.value
    val context = LocalContext.current
    // Keyed on the context, so permissions are fetched once when the screen enters composition and
    // again only if the LocalContext instance changes.
    LaunchedEffect(context) {
        viewModel?.getPermissions()
    }

    // Stacks the header column and the button column on top of each other, both filling the
    // screen. The no-op clickable keeps taps from passing through to whatever lies beneath.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            // Swallows taps so they don't reach content underneath
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = {}
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopAppBarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                header = "",
                rightVector = Icons.Filled.Close,
                onRightClick = { onClose() }
            )
            // The heading depends only on the IPD, NPO and OPS flags, so with only pdsAvailable
            // set, the buttons appear without it.
            if (availableContracts.ipdAvailable || availableContracts.npoAvailable || availableContracts.opsAvailable) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Выберите тип договора",
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontFamily = montFamily,
                        fontWeight = FontWeight.Black,
                        fontSize = 22.sp,
                        color = darkBlue
                    )
                )
            }
        }
        // A separate column, centred vertically, keeps the buttons in the middle of the screen
        // regardless of the header height.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = Constants.defaultHorizontalPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // With all four flags false, the fallback text is shown instead of any button.
            if (availableContracts.ipdAvailable || availableContracts.npoAvailable || availableContracts.opsAvailable || availableContracts.pdsAvailable) {
                // The NPO button is the only one without a leading spacer. When NPO is hidden, the
                // first visible button is still preceded by a 16dp gap.
                if (availableContracts.npoAvailable) {
                    RegistrationButtonView(
                        modifier = Modifier.fillMaxWidth(),
                        title = "Корпоративная пенсионная программа",
                        imageId = R.drawable.safebox_icon,
                        onClick = {
                            val contract = state?.contractPermissions?.NPO
                            if (contract != null) {
                                // If permissions have not loaded yet (contractPermissions or NPO
                                // is null), the click is silently ignored rather than queued.
                                if (contract.permission) {
                                    onShowPersonalData(ContractType.NPO)
                                } else {
                                    // Message and footer are joined by a newline; for example,
                                    // message "A" and footer "B" become "A\nB" under the title.
                                    viewModel?.showAlert(
                                        contract.title,
                                        contract.message + "\n" + contract.footer
                                    )
                                }
                            }
                        }
                    )
                }
                if (availableContracts.ipdAvailable) {
                    Spacer(modifier = Modifier.height(16.dp))
                    // Same click flow as the NPO button, reading the IPD permission and passing
                    // ContractType.IPD.
                    RegistrationButtonView(
                        modifier = Modifier.fillMaxWidth(),
                        title = "Личный договор НПО",
                        imageId = R.drawable.question_icon,
                        onClick = {
                            val contract = state?.contractPermissions?.IPD
                            if (contract != null) {
                                if (contract.permission) {
                                    onShowPersonalData(ContractType.IPD)
                                } else {
                                    viewModel?.showAlert(
                                        contract.title,
                                        contract.message + "\n" + contract.footer
                                    )
                                }
                            }
                        }
                    )
                }
                if (availableContracts.opsAvailable) {
                    Spacer(modifier = Modifier.height(16.dp))
                    // Same click flow, reading the OPS permission and passing ContractType.OPS.
                    RegistrationButtonView(
                        modifier = Modifier.fillMaxWidth(),
                        title = "Личный договор ОПС",
                        imageId = R.drawable.inquiry_icon,
                        onClick = {
                            val contract = state?.contractPermissions?.OPS
                            if (contract != null) {
                                if (contract.permission) {
                                    onShowPersonalData(ContractType.OPS)
                                } else {
                                    viewModel?.showAlert(
                                        contract.title,
                                        contract.message + "\n" + contract.footer
                                    )
                                }
                            }
                        }
                    )
                }
                if (availableContracts.pdsAvailable) {
                    Spacer(modifier = Modifier.height(16.dp))
                    // Same click flow, reading the PDS permission and passing ContractType.PDS.
                    // This button uses the same icon as the OPS one.
                    RegistrationButtonView(
                        modifier = Modifier.fillMaxWidth(),
                        title = "Договор долгосрочных сбережений",
                        imageId = R.drawable.inquiry_icon,
                        onClick = {
                            val contract = state?.contractPermissions?.PDS
                            if (contract != null) {
                                if (contract.permission) {
                                    onShowPersonalData(ContractType.PDS)
                                } else {
                                    viewModel?.showAlert(
                                        contract.title,
                                        contract.message + "\n" + contract.footer
                                    )
                                }
                            }
                        }
                    )
                }
            } else {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Нет доступных для заключения договоров",
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontFamily = montFamily,
                        fontWeight = FontWeight.Black,
                        fontSize = 22.sp,
                        color = darkBlue
                    )
                )
            }
        }
    }
    // Placed after the Box so that the loading indicator draws above the screen content while
    // isLoading is true.
    if (state != null) {
        if (state.isLoading) {
            LoadingProgressView()
        }
    }
    // The dialog is composed last, so it sits above both the content and the loading indicator. A
    // non-null alertVM implies that state, and hence viewModel, is non-null, so the non-null
    // assertion cannot fail here. Confirm and dismiss are routed to the view model's handlers.
    val alertVM = state?.alertVM
    if (alertVM != null) {
        PresentDialog(
            alertVM,
            viewModel!!::onDialogConfirm,
            viewModel::onDialogDismiss
        )
    }
}

/**
 * All four flags are false, so the preview shows only the header and the "no contracts available"
 * text. The view model is not passed, so it falls back to hiltViewModel().
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun SelectContractTypeScreenPreview() {
    AllianceTheme {
        SelectContractTypeScreen(
            availableContracts = AvailableContractsModel(
                ipdAvailable = false,
                npoAvailable = false,
                opsAvailable = false,
                pdsAvailable = false
            ),
            onShowPersonalData = {},
            onClose = {}
        )
    }
}
