/*
 * Renders the pension petition form and turns every user action into a NewPetitionFormEvent, while
 * the form's values and validation errors come back in through the read-only PetitionPensionState.
 * Document photos follow a loop: a tap stores the target slot in photoType and asks for the source
 * dialog through an event, and the dialog's choice sets a gallery or camera flag in state. This
 * composable clears that flag and starts the matching activity-result launcher. Both launchers
 * send their results back to the slot named by photoType, and local has*Image flags decide whether
 * a preview or an upload button is drawn.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.ComposeFileProvider
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.enums.FrequencyType
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel
import ru.elrorel.npfalliance.android.presentation.components.InputTextView
import ru.elrorel.npfalliance.android.presentation.components.PickerFieldView
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.SelectPhotoSource
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.components.UploadButtonView
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionPensionState
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Form data is not held here: every value shown comes from state or model, and either may be null,
 * in which case fields render empty and without errors. isBackButtonVisible chooses between
 * navigating up and closing, and needToConfirm is only passed on to onClose. onShowDataPicker
 * receives a title, a list of option strings and a callback that is given the chosen string.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalPermissionsApi::class)
@Composable
fun RequestPensionPetitionScreen(
    navController: NavController,
    isBackButtonVisible: Boolean,
    needToConfirm: Boolean,
    state: PetitionPensionState?,
    model: SelectContractModel?,
    onEvent: (NewPetitionFormEvent) -> Unit,
    onSelectBank: (Boolean) -> Unit,
    onSelectContract: () -> Unit,
    onShowDataPicker: (String, List<String>, (String) -> Unit) -> Unit,
    onClose: (Boolean) -> Unit
) {
    // Enabled unconditionally, so the system back gesture never reaches the default handler. It
    // mirrors the top bar: navigate up when the back arrow is shown, otherwise close with the same
    // confirmation flag the close icon uses.
    BackHandler(enabled = true) {
        if (isBackButtonVisible) {
            navController.navigateUp()
        } else {
            onClose(needToConfirm)
        }
    }
    // The controller is remembered across recompositions, so the effect below keys on a stable
    // object.
    val systemUiController = rememberSystemUiController()

    // Keyed on the controller, so the status bar is set to white with dark icons when the screen
    // enters composition, and again only if a different controller instance is remembered.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = white,
            darkIcons = true
        )
        // Nothing is restored on dispose, so the next screen keeps the white status bar unless it
        // sets its own color.
        onDispose {}
    }
    // These seven flags say whether each document slot should show a preview instead of an upload
    // button. They use remember, not rememberSaveable, so they start as false again if the screen
    // is recreated, even while state still holds the Uri; photoType below is saveable and
    // survives.
    var hasPassportImage by remember {
        mutableStateOf(false)
    }
    var hasRegistrationImage by remember {
        mutableStateOf(false)
    }
    var hasSnilsImage by remember {
        mutableStateOf(false)
    }
    var hasPensionCertificateImage by remember {
        mutableStateOf(false)
    }
    var hasPfrReferenceImage by remember {
        mutableStateOf(false)
    }
    var hasRequisitesImage by remember {
        mutableStateOf(false)
    }
    var hasOtherDocumentsImage by remember {
        mutableStateOf(false)
    }
    // Names the document slot that the next gallery or camera result belongs to. It must be set
    // before the source dialog opens, because both launchers and the camera branch read it only
    // when a result arrives or a launch happens. Because it is saveable, a result delivered after
    // recreation still finds its slot.
    var photoType by rememberSaveable {
        mutableStateOf(PhotoType.FIRST_PAGE)
    }

    // GetContent hands back the picked content Uri, or null when the user leaves the picker
    // without choosing.
    val launcherGetFromGallery = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) {
        // For every handled slot, the flag is set from whether a Uri came back, and the Uri is
        // sent to state even when it is null, so cancelling clears any earlier image in that slot.
        // Example: with photoType SNILS, a cancelled picker gives hasSnilsImage false and
        // PensionSnilsUri(null). Any other PhotoType value is ignored.
        when (photoType) {
            PhotoType.FIRST_PAGE -> {
                hasPassportImage = it != null
                onEvent(NewPetitionFormEvent.PensionPassportUri(it))
            }

            PhotoType.REGISTRATION -> {
                hasRegistrationImage = it != null
                onEvent(NewPetitionFormEvent.PensionRegistrationUri(it))
            }

            PhotoType.REQUISITES -> {
                hasRequisitesImage = it != null
                onEvent(NewPetitionFormEvent.PensionRequisitesUri(it))
            }

            PhotoType.SNILS -> {
                hasSnilsImage = it != null
                onEvent(NewPetitionFormEvent.PensionSnilsUri(it))
            }

            PhotoType.OTHER_DOCUMENTS -> {
                hasOtherDocumentsImage = it != null
                onEvent(NewPetitionFormEvent.PensionOtherDocsUri(it))
            }

            PhotoType.PFR_REFERENCE -> {
                hasPfrReferenceImage = it != null
                onEvent(NewPetitionFormEvent.PensionReferenceUri(it))
            }

            PhotoType.PENSION_CERTIFICATE -> {
                hasPensionCertificateImage = it != null
                onEvent(NewPetitionFormEvent.PensionCertificateUri(it))
            }

            else -> {}
        }
    }

    // TakePicture writes into a Uri given at launch and returns only a Boolean telling whether a
    // picture was saved.
    val launcherGetFromCamera = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
    ) {
        // The target Uri was already sent to state just before launch, so on success only the
        // preview flag needs to turn on. On failure or cancel, the slot's Uri is reset to null, so
        // state does not keep a file that holds no picture.
        when (photoType) {
            PhotoType.FIRST_PAGE -> {
                hasPassportImage = it
                if (!it) {
                    onEvent(NewPetitionFormEvent.PensionPassportUri(null))
                }
            }

            PhotoType.REGISTRATION -> {
                hasRegistrationImage = it
                if (!it) {
                    onEvent(NewPetitionFormEvent.PensionRegistrationUri(null))
                }
            }

            PhotoType.REQUISITES -> {
                hasRequisitesImage = it
                if (!it) {
                    onEvent(NewPetitionFormEvent.PensionRequisitesUri(null))
                }
            }

            PhotoType.SNILS -> {
                hasSnilsImage = it
                if (!it) {
                    onEvent(NewPetitionFormEvent.PensionSnilsUri(null))
                }
            }

            PhotoType.OTHER_DOCUMENTS -> {
                hasOtherDocumentsImage = it
                if (!it) {
                    onEvent(NewPetitionFormEvent.PensionOtherDocsUri(null))
                }
            }

            PhotoType.PFR_REFERENCE -> {
                hasPfrReferenceImage = it
                if (!it) {
                    onEvent(NewPetitionFormEvent.PensionReferenceUri(null))
                }
            }

            PhotoType.PENSION_CERTIFICATE -> {
                hasPensionCertificateImage = it
                if (!it) {
                    onEvent(NewPetitionFormEvent.PensionCertificateUri(null))
                }
            }

            else -> {}
        }
    }

    // Fills the screen with white and adds a clickable with no indication and an empty action.
    // Taps on empty areas are absorbed without a ripple instead of reaching whatever lies beneath
    // this screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            .clickable(
                interactionSource = remember {
                    MutableInteractionSource()
                },
                indication = null,
                onClick = {},
            ),
    ) {
        // The column stacks the fixed top bar above the scrolling form, so only the form scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // The left arrow is drawn only when isBackButtonVisible is true, and the click handler
            // checks the flag again, so without the arrow it does nothing. The close icon is
            // always shown and passes needToConfirm to onClose.
            TopAppBarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(white),
                headerId = PetitionType.PENSION.description,
                leftVector = if (isBackButtonVisible) Icons.AutoMirrored.Filled.ArrowBackIos else null,
                onLeftClick = {
                    if (isBackButtonVisible) {
                        navController.navigateUp()
                    }
                },
                rightVector = Icons.Filled.Close,
                onRightClick = {
                    onClose(needToConfirm)
                },
            )
            // Providing null for the overscroll configuration turns off the overscroll effect for
            // the scrolling form below.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Constants.defaultHorizontalPadding)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The contract number comes from model, not from state, while its validation
                    // error comes from state as a string resource id that is resolved here.
                    PickerFieldView(
                        title = "Выбрать договор",
                        value = model?.contractNumber.orEmpty(),
                        error = state?.contractNumberError?.let { stringResource(it) },
                        onClick = onSelectContract
                    )
                    // The terms section slides in only once state carries an idSharer; with a null
                    // state it stays hidden. It receives the same state, model, picker and event
                    // callbacks as this screen.
                    AnimatedVisibility(visible = state?.idSharer != null) {
                        PensionTermsField(
                            state = state,
                            contractModel = model,
                            onShowDataPicker = onShowDataPicker,
                            onEvent = onEvent
                        )
                    }
                    // Shows the chosen frequency by its localized description resource, or an
                    // empty string when none is chosen or state is null.
                    PickerFieldView(
                        title = "Периодичность выплат",
                        value = state?.frequencyType?.let { stringResource(it.description) }
                            ?: "",
                        error = state?.frequencyTypeError?.let { stringResource(it) },
                        onClick = remember(onShowDataPicker, onEvent) {
                            {
                                // The picker gets the enum constant names as its options, and the
                                // callback maps the chosen string back with FrequencyType.valueOf,
                                // which throws IllegalArgumentException for any string that is not
                                // one of those names. The lambda is remembered on both callbacks,
                                // so it keeps its identity across recompositions.
                                onShowDataPicker(
                                    "Периодичность выплат",
                                    FrequencyType.entries.map { it.name }
                                ) { selected ->
                                    onEvent(
                                        NewPetitionFormEvent.PensionFrequencyChanged(
                                            FrequencyType.valueOf(selected)
                                        )
                                    )
                                }
                            }
                        }
                    )
                    // This gap, added to the column's 10 dp spacing, sets the bank section apart
                    // from the contract fields.
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = "Банковские реквизиты",
                        modifier = Modifier
                            .fillMaxWidth(),
                        style = TextStyle(
                            color = darkBlue,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = montFamily
                        )
                    )
                    // BIC is picked from a bank list. false is passed to onSelectBank, and the bank
                    // fields below are read-only.
                    PickerFieldView(
                        title = "Бик банка",
                        value = state?.bic.orEmpty(),
                        error = state?.bicError?.let { stringResource(it) },
                        onClick = remember(onSelectBank) {
                            // Remembered on onSelectBank, so the same handler object is reused
                            // until that callback changes.
                            PensionBankSelectNo(onSelectBank)
                        }
                    )
                    // Bank fields are filled from the selected bank and are not edited by hand
                    InputTextView(
                        modifier = Modifier.fillMaxWidth(),
                        title = "ИНН",
                        placeholder = "",
                        keyboardOptions = KeyboardOptions.Default,
                        text = state?.inn.orEmpty(),
                        error = state?.innError?.let { stringResource(it) },
                        onTextChanged = {},
                        mask = "############"
                    )
                    // The bank name is filled from the chosen bank. onTextChanged is empty, so
                    // typing has no effect.
                    InputTextView(
                        modifier = Modifier.fillMaxWidth(),
                        title = "Наименование банка",
                        placeholder = "",
                        keyboardOptions = KeyboardOptions.Default,
                        text = state?.name.orEmpty(),
                        error = state?.nameError?.let { stringResource(it) },
                        onTextChanged = {},
                    )
                    // The mask allows 20 digits in groups of four. onTextChanged is empty, so the
                    // value comes only from state.
                    InputTextView(
                        modifier = Modifier.fillMaxWidth(),
                        title = "к/с",
                        placeholder = "",
                        keyboardOptions = KeyboardOptions.Default,
                        text = state?.corrAccount.orEmpty(),
                        error = state?.corrAccountError?.let { stringResource(it) },
                        onTextChanged = {},
                        mask = "#### #### #### #### ####"
                    )
                    // The personal account is the only bank field the user types into. It uses a
                    // number keyboard and the same twenty-placeholder mask as the correspondent
                    // account, and the text it displays is always read back from state after the
                    // change event is handled.
                    InputTextView(
                        modifier = Modifier.fillMaxWidth(),
                        title = "Лицевой счет",
                        placeholder = "",
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number
                        ),
                        text = state?.personalAccount.orEmpty(),
                        error = state?.personalAccountError?.let { stringResource(it) },
                        onTextChanged = remember(onEvent) {
                            // Remembered with onEvent as the key, so the handler is rebuilt only
                            // when onEvent changes.
                            PersonalAccountChangedHandler(onEvent)
                        },
                        mask = "#### #### #### #### ####"
                    )
                    // This gap separates the bank fields from the document upload slots.
                    Spacer(modifier = Modifier.height(24.dp))
                    // Every document slot below follows one pattern. When the flag is set, the Uri
                    // from state is previewed, and tapping the preview starts a new pick;
                    // otherwise an upload button is shown. If the flag is set but state has no
                    // Uri, nothing is drawn for that slot.
                    if (hasPassportImage) {
                        state?.passportUri?.let {
                            AsyncImage(
                                model = it,
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(Constants.DEFAULT_PICTURE_BUTTON_HEIGHT)
                                    .clickable(
                                        onClick = remember(onEvent) {
                                            {
                                                // photoType is set first so that the later launcher
                                                // result or camera Uri lands in this slot. The flag
                                                // is then cleared so the upload button replaces the
                                                // preview, and finally the source dialog is
                                                // requested through selectPhotoSource in state.
                                                photoType = PhotoType.FIRST_PAGE
                                                hasPassportImage = false
                                                onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
                                            }
                                        }
                                    ),
                                contentScale = ContentScale.Fit,
                            )
                        }
                    } else {
                        // The passport first page is required, so the button is marked as required
                        // and shows the passport error from state, if any.
                        UploadButtonView(
                            modifier = Modifier.fillMaxWidth(),
                            title = "Паспорт 1-я страница",
                            error = state?.passportUriError?.let { stringResource(it) },
                            isRequired = true,
                            onClick = remember(onEvent) {
                                {
                                    // Same three steps as tapping the preview: set the slot, clear
                                    // the flag, request the source dialog.
                                    photoType = PhotoType.FIRST_PAGE
                                    hasPassportImage = false
                                    onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
                                }
                            }
                        )
                    }
                    // Registration page slot, with the same flow as the passport; it is required,
                    // and its error comes from registrationUriError.
                    if (hasRegistrationImage) {
                        state?.registrationUri?.let {
                            AsyncImage(
                                model = it,
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(Constants.DEFAULT_PICTURE_BUTTON_HEIGHT)
                                    .clickable(
                                        onClick = remember(onEvent) {
                                            {
                                                photoType = PhotoType.REGISTRATION
                                                hasRegistrationImage = false
                                                onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
                                            }
                                        }
                                    ),
                                contentScale = ContentScale.Fit,
                            )
                        }
                    } else {
                        UploadButtonView(
                            modifier = Modifier.fillMaxWidth(),
                            title = "Страница с регистрацией",
                            error = state?.registrationUriError?.let { stringResource(it) },
                            isRequired = true,
                            onClick = remember(onEvent) {
                                {
                                    photoType = PhotoType.REGISTRATION
                                    hasRegistrationImage = false
                                    onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
                                }
                            }
                        )
                    }
                    // SNILS slot; required, with its error taken from snilsUriError.
                    if (hasSnilsImage) {
                        state?.snilsUri?.let {
                            AsyncImage(
                                model = it,
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(Constants.DEFAULT_PICTURE_BUTTON_HEIGHT)
                                    .clickable(
                                        onClick = remember(onEvent) {
                                            {
                                                photoType = PhotoType.SNILS
                                                hasSnilsImage = false
                                                onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
                                            }
                                        }
                                    ),
                                contentScale = ContentScale.Fit,
                            )
                        }
                    } else {
                        UploadButtonView(
                            modifier = Modifier.fillMaxWidth(),
                            title = "СНИЛС",
                            error = state?.snilsUriError?.let { stringResource(it) },
                            isRequired = true,
                            onClick = remember(onEvent) {
                                {
                                    photoType = PhotoType.SNILS
                                    hasSnilsImage = false
                                    onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
                                }
                            }
                        )
                    }
                    // Pension certificate slot; it is optional, so its button gets no error and
                    // isRequired false.
                    if (hasPensionCertificateImage) {
                        state?.pensionCertificateUri?.let {
                            AsyncImage(
                                model = it,
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(Constants.DEFAULT_PICTURE_BUTTON_HEIGHT)
                                    .clickable(
                                        onClick = remember(onEvent) {
                                            {
                                                photoType = PhotoType.PENSION_CERTIFICATE
                                                hasPensionCertificateImage = false
                                                onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
                                            }
                                        }
                                    ),
                                contentScale = ContentScale.Fit,
                            )
                        }
                    } else {
                        UploadButtonView(
                            modifier = Modifier.fillMaxWidth(),
                            title = "Пенсионное удостоверение",
                            error = null,
                            onClick = remember(onEvent) {
                                {
                                    photoType = PhotoType.PENSION_CERTIFICATE
                                    hasPensionCertificateImage = false
                                    onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
                                }
                            },
                            isRequired = false
                        )
                    }
                    // Reference slot; optional like the certificate, and routed by photoType
                    // PFR_REFERENCE.
                    if (hasPfrReferenceImage) {
                        state?.pfrReferenceUri?.let {
                            AsyncImage(
                                model = it,
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(Constants.DEFAULT_PICTURE_BUTTON_HEIGHT)
                                    .clickable(
                                        onClick = remember(onEvent) {
                                            {
                                                photoType = PhotoType.PFR_REFERENCE
                                                hasPfrReferenceImage = false
                                                onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
                                            }
                                        }
                                    ),
                                contentScale = ContentScale.Fit,
                            )
                        }
                    } else {
                        UploadButtonView(
                            modifier = Modifier.fillMaxWidth(),
                            title = "Справка из ПФР о назначенных пенсиях",
                            error = null,
                            onClick = remember(onEvent) {
                                {
                                    photoType = PhotoType.PFR_REFERENCE
                                    hasPfrReferenceImage = false
                                    onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
                                }
                            },
                            isRequired = false
                        )
                    }
                    // Bank requisites document slot; optional, and routed by photoType REQUISITES
                    // in both launchers.
                    if (hasRequisitesImage) {
                        state?.requisitesUri?.let {
                            AsyncImage(
                                model = it,
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(Constants.DEFAULT_PICTURE_BUTTON_HEIGHT)
                                    .clickable(
                                        onClick = remember(onEvent) {
                                            {
                                                photoType = PhotoType.REQUISITES
                                                hasRequisitesImage = false
                                                onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
                                            }
                                        }
                                    ),
                                contentScale = ContentScale.Fit,
                            )
                        }
                    } else {
                        UploadButtonView(
                            modifier = Modifier.fillMaxWidth(),
                            title = "Банковские реквизиты",
                            error = null,
                            onClick = remember(onEvent) {
                                {
                                    photoType = PhotoType.REQUISITES
                                    hasRequisitesImage = false
                                    onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
                                }
                            },
                            isRequired = false
                        )
                    }
                    // Other documents slot; optional, and routed by photoType OTHER_DOCUMENTS.
                    if (hasOtherDocumentsImage) {
                        state?.otherDocsUri?.let {
                            AsyncImage(
                                model = it,
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(Constants.DEFAULT_PICTURE_BUTTON_HEIGHT)
                                    .clickable(
                                        onClick = remember(onEvent) {
                                            {
                                                photoType = PhotoType.OTHER_DOCUMENTS
                                                hasOtherDocumentsImage = false
                                                onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
                                            }
                                        }
                                    ),
                                contentScale = ContentScale.Fit,
                            )
                        }
                    } else {
                        UploadButtonView(
                            modifier = Modifier.fillMaxWidth(),
                            title = "Иные документы",
                            error = null,
                            onClick = remember(onEvent) {
                                {
                                    photoType = PhotoType.OTHER_DOCUMENTS
                                    hasOtherDocumentsImage = false
                                    onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(true))
                                }
                            },
                            isRequired = false
                        )
                    }
                    // A footnote for the required markers: a red asterisk and a gray explanation
                    // inside one paragraph with a 14 sp line height.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = ParagraphStyle(
                                    lineHeight = 14.sp
                                )
                            ) {
                                withStyle(
                                    style = SpanStyle(
                                        color = red,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = montFamily
                                    )
                                ) {
                                    append("*")
                                }
                                // A plain space, so the asterisk and the explanation keep separate
                                // styles.
                                append(" ")
                                withStyle(
                                    style = SpanStyle(
                                        color = darkGray,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = montFamily
                                    )
                                ) {
                                    append("— обязательные документы для прикрепления.")
                                }
                            }
                        }
                    )
                    // The top and bottom padding keep the submit button clear of the footnote and
                    // of the bottom edge of the scroll area.
                    RedButtonView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 40.dp)
                            .padding(
                                bottom = 20.dp
                            ),
                        title = "Отправить",
                        onClick = remember(onEvent) {
                            // The button only hands onEvent to PensionSubmitClick. The errors
                            // shown above are read from state and are not computed in this
                            // composable.
                            PensionSubmitClick(onEvent)
                        }
                    )
                }
            }
        }

        // The permission result callback acts only when access is granted. It then sets the camera
        // request flag again, so the camera branch below runs on a following recomposition. If
        // access is denied, nothing happens and the flag stays cleared.
        val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA) { granted ->
            if (granted) {
                onEvent(NewPetitionFormEvent.PensionGetFromCamera(true))
            }
        }

        // The source dialog is shown while state says so. Each choice first hides the dialog and
        // then sets the matching source flag, so afterwards only the gallery branch or the camera
        // branch below runs.
        if (state?.selectPhotoSource == true) {
            val titleHeader = stringResource(R.string.title_header_select_photo_source)
            val titleMessage = stringResource(R.string.title_message_select_photo_source)
            // Both dialog lambdas are remembered on onEvent, so the dialog gets the same objects
            // across recompositions.
            val galleryClick = remember(onEvent) {
                { onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(false)); onEvent(NewPetitionFormEvent.PensionGetFromGallery(true)) }
            }
            val cameraClick = remember(onEvent) {
                { onEvent(NewPetitionFormEvent.PensionSelectPhotoSource(false)); onEvent(NewPetitionFormEvent.PensionGetFromCamera(true)) }
            }
            // The header and message strings are resolved before the call, because stringResource
            // must run in composition and not inside the click lambdas.
            SelectPhotoSource(
                useGallery = galleryClick,
                useCamera = cameraClick,
                title = titleHeader,
                message = titleMessage
            )
        }
        // The camera flag is cleared before launching so the next recomposition cannot open the
        // camera a second time. If permission is missing, the flag is cleared and permission is
        // requested once; if it is granted, the flag is set again and this branch proceeds to the
        // camera.
        if (state?.getPhotoFromCamera == true) {
            // Worked path: the user taps the SNILS button, so photoType becomes SNILS, then picks
            // the camera, which makes getPhotoFromCamera true. With permission granted, the flag
            // is cleared, a new file Uri is created and sent as PensionSnilsUri, and the camera is
            // started for that Uri.
            if (cameraPermissionState.status.isGranted) {
                onEvent(NewPetitionFormEvent.PensionGetFromCamera(false))
                // A new Uri is obtained from ComposeFileProvider with the application context, and
                // the camera writes the photo into it.
                val uri = ComposeFileProvider.getImageUri(AllianceApplication.context)
                // The Uri is stored in its slot before launch, so the preview already has a model
                // when TakePicture reports success; the camera callback sets it back to null on
                // failure.
                when (photoType) {
                    PhotoType.FIRST_PAGE -> onEvent(NewPetitionFormEvent.PensionPassportUri(uri))
                    PhotoType.REGISTRATION -> onEvent(NewPetitionFormEvent.PensionRegistrationUri(uri))
                    PhotoType.SNILS -> onEvent(NewPetitionFormEvent.PensionSnilsUri(uri))
                    PhotoType.REQUISITES -> onEvent(NewPetitionFormEvent.PensionRequisitesUri(uri))
                    PhotoType.OTHER_DOCUMENTS -> onEvent(NewPetitionFormEvent.PensionOtherDocsUri(uri))
                    PhotoType.PENSION_CERTIFICATE -> onEvent(NewPetitionFormEvent.PensionCertificateUri(uri))
                    PhotoType.PFR_REFERENCE -> onEvent(NewPetitionFormEvent.PensionReferenceUri(uri))
                    else -> {}
                }
                // The same uri object is both stored in state and given to the camera, so the
                // preview and the saved photo refer to one file.
                launcherGetFromCamera.launch(uri)
            } else {
                // This runs during composition, once per camera request.
                onEvent(NewPetitionFormEvent.PensionGetFromCamera(false))
                // The request is shown once; a later grant comes back through the permission
                // callback above.
                cameraPermissionState.launchPermissionRequest()
            }
        }
        // A gallery request raised by the source dialog.
        if (state?.getPhotoFromGallery == true) {
            // Cleared before launching, for the same reason as the camera flag, so a later
            // recomposition does not open the picker again.
            onEvent(NewPetitionFormEvent.PensionGetFromGallery(false))
            // The image MIME filter limits the picker to images, and the result returns through
            // launcherGetFromGallery to the slot in photoType.
            launcherGetFromGallery.launch("image/*")
        }
    }
}

/**
 * The preview wraps nothing in the theme, so it renders an empty surface and never calls the
 * screen.
 */
@Preview
@Composable
private fun RequestPensionPetitionScreenPreview() {
    AllianceTheme {
    }
}
