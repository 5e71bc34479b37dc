/*
 * Compose screen where the client picks how they want to be contacted (LK, EMAIL, SMS or POST) and
 * submits the choice through ConnectionTypeViewModel. The client's current channel seeds both the
 * view model and a local radio selection, and each tap on a radio button updates both. The red
 * button asks the view model to change the channel. The view model's state then drives a loading
 * overlay and an alert dialog, and its popBack flag makes the screen copy the new type into
 * personalData and leave. Leaving uses onClose when one is given, otherwise
 * navController.navigateUp.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.connectiontype

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.enums.CommunicationType
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.presentation.components.LoadingProgressView
import ru.elrorel.npfalliance.android.presentation.components.PresentDialog
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * A non-null onClose puts the screen in overlay mode with a close icon, while null shows a back
 * arrow and uses the navigation stack. Calls through the nullable viewModel are skipped when it is
 * null.
 */
@Composable
fun ConnectionTypeScreen(
    personalData: ClientInfoModel?,
    navController: NavController,
    onClose: (() -> Unit)? = null,
    viewModel: ConnectionTypeViewModel? = hiltViewModel()
) {
    // When viewModel is null, state is null too, so none of the state-driven branches at the
    // bottom run.
    val state = viewModel?.state?.value
    val context = LocalContext.current

    // Keyed on context, so it runs when the screen enters composition and again only if the
    // context changes. It passes the client's existing channel value to the view model, and does
    // nothing when personalData or its infoChannel is null.
    LaunchedEffect(context) {
        personalData?.infoChannel?.let { viewModel?.setCurrentType(it.value) }
    }

    val systemUiController = rememberSystemUiController()
    // The status bar is set to white with dark icons. The empty onDispose means the previous
    // colours are not restored when the screen leaves.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = white,
            darkIcons = true
        )
        onDispose {}
    }

    // System back is always intercepted. Unless isBackButtonAvailable returns true, the press is
    // swallowed and nothing happens, including when viewModel is null.
    BackHandler(true) {
        if (viewModel?.isBackButtonAvailable() == true) {
            onClose?.let { it() } ?: run { navController.navigateUp() }
        }
    }

    // The order of this list is the order of the radio rows on screen.
    val communicationTypes = listOf(
        CommunicationType.LK,
        CommunicationType.EMAIL,
        CommunicationType.SMS,
        CommunicationType.POST
    )
    // remember has no keys, so the initial selection is computed once. For example, an infoChannel
    // of SMS preselects SMS, while a null or unlisted channel falls back to LK. Later changes to
    // personalData do not move the selection.
    val (selectedOption, onOptionSelected) = remember {
        mutableStateOf(communicationTypes.find { it == personalData?.infoChannel }
            ?: CommunicationType.LK)
    }
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            // Consumes taps so they don't fall through to the content underneath
            .clickable(indication = null,
                interactionSource = interactionSource) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The arrow appears only without onClose and is also gated by isBackButtonAvailable. The
        // close icon appears only with onClose and calls it without that check.
        TopAppBarView(
            Modifier
                .fillMaxWidth()
                .height(56.dp),
            R.string.title_change_connection_method_navigation_bar,
            leftVector = if (onClose == null) Icons.AutoMirrored.Filled.ArrowBackIos else null,
            onLeftClick = {
                if (onClose == null && viewModel?.isBackButtonAvailable() == true) {
                    navController.navigateUp()
                }
            },
            rightVector = if (onClose == null) null else Icons.Filled.Close,
            onRightClick = { onClose?.invoke() }
        )
        // selectableGroup lets accessibility services treat the rows as a single radio group.
        Column(
            modifier = Modifier
                .selectableGroup()
                .padding(horizontal = Constants.defaultHorizontalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            communicationTypes.forEach { type ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Only the radio button itself reacts to taps, not the label. The local state
                    // drives the highlight, and the view model keeps the value that will be
                    // submitted.
                    RadioButton(
                        selected = (type == selectedOption),
                        onClick = {
                            viewModel?.setCurrentType(type.value)
                            onOptionSelected(type)
                        }
                    )
                    Text(
                        text = stringResource(id = type.description()),
                        style = TextStyle(
                            color = if (type == selectedOption) darkBlue else darkGray,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = montFamily,
                        )
                    )
                }
            }
        }
        // fillMaxSize with Arrangement.Bottom pins the button to the bottom of the space left over
        // below the options.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // The outcome of the change is not returned here. It arrives later through state as
            // isLoading, alertVM or popBack.
            RedButtonView(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Constants.defaultHorizontalPadding),
                stringResource(id = R.string.button_title_change_connection_method),
                onClick = {
                    viewModel?.changeConnectionType()
                }
            )
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
    // Drawn after the main Column so the progress view sits on top of it.
    if (state?.isLoading == true) {
        LoadingProgressView()
    }
    // The !! cannot fail here, because a non-null alertVM means state, and so viewModel, is
    // non-null.
    state?.alertVM?.let {
        PresentDialog(it, viewModel!!::onDialogConfirm, viewModel::onDialogDismiss)
    }
    // This runs directly during composition rather than in an effect. It mutates the caller's
    // personalData so that object shows the new channel, resets the view model state and then
    // leaves the screen.
    if (state?.popBack == true) {
        personalData?.infoChannel = CommunicationType.determinate(state.newType)
        viewModel!!.resetState()
        onClose?.let { it() } ?: run { navController.navigateUp() }
    }
}

/**
 * The preview renders only an empty AllianceTheme and none of the screen's content.
 */
@Composable
@Preview(showBackground = true)
private fun ConnectionTypeScreenPreview() {
    AllianceTheme {
    }
}
