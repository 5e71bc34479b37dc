/*
 * Renders the form for changing bank requisites: a contract picker, bank fields read from the
 * state, an editable personal account field, three document photo slots and a submit button.
 * Everything shown comes from the passed state, and every change goes back through onEvent. A
 * photo takes several compositions: a tap on a slot records its PhotoType and raises the
 * select-source flag, the dialog swaps that flag for a camera or gallery flag, and the matching
 * branch at the end clears its flag and starts a launcher. Gallery results return as URI events
 * from launcher. For the camera, a fresh URI is sent before launcher2 starts, and its callback
 * restores the earlier URI if the capture fails.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.requisites

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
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
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.ComposeFileProvider
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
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
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionChangeRequisitesState
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Экран формы изменения банковских реквизитов
 * Слой: Presentation Layer (UI)
 * @param navController Навигация
 * @param isBackButtonVisible Кнопка назад (иначе крестик)
 * @param needToConfirm Определяет необходимость в подтверждении закрытия формы
 * @param state Состояние формы
 * @param contractModel Модель выбранного контракта
 * @param onEvent Обработчик событий формы
 * @param onSelectBank Обработчик нажатия на выбор банка
 * @param onSelectContract Обработчик нажатия на выбор контракта
 * @param onClose Обработчик нажатия на закрыть экран
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalPermissionsApi::class)
@Composable
fun RequisitesPetitionScreen(
    navController: NavController,
    isBackButtonVisible: Boolean,
    needToConfirm: Boolean,
    state: PetitionChangeRequisitesState?,
    contractModel: SelectContractModel?,
    onEvent: (NewPetitionFormEvent) -> Unit,
    onSelectBank: (Boolean) -> Unit,
    onSelectContract: () -> Unit,
    onClose: (Boolean) -> Unit
) {
    // These flags choose between a preview and an upload button for each document. They are plain
    // remembered state, not saved state, so on re-entering composition they start from whether
    // the state still holds a URI for each document.
    val isPhotoPassportPassed = remember { mutableStateOf(state?.passportUri != null) }
    val isPhotoRegistrationPassed = remember { mutableStateOf(state?.registrationUri != null) }
    val isPhotoRequisitesPassed = remember { mutableStateOf(state?.requisitesUri != null) }

    // Records which slot the next gallery or camera result belongs to. Slot taps set it, and both
    // launchers and the camera branch read it. It is plain remembered state and starts at
    // FIRST_PAGE.
    val photoType = remember { mutableStateOf(PhotoType.FIRST_PAGE) }
    // The URI the slot held before a camera capture, put back if the capture does not succeed.
    val previousCameraUri = rememberSaveable { mutableStateOf<Uri?>(null) }
    // The handler is always enabled, so system back never falls through to the default behaviour.
    // It follows the same rule as the top bar: with the arrow shown it navigates up, otherwise
    // onClose gets needToConfirm and the caller decides whether to ask first.
    BackHandler(true) {
        if (isBackButtonVisible) {
            navController.navigateUp()
        } else {
            onClose(needToConfirm)
        }
    }
    // The controller is used only to colour the status bar to match the white screen background.
    val systemUiController = rememberSystemUiController()
    val colorBackground = white
    // Keyed on the controller instance, so the colour is applied once per controller rather than
    // on every recomposition. The empty onDispose means the colour is not reset when the screen
    // leaves composition.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = colorBackground,
            darkIcons = true
        )
        onDispose {}
    }
    // Gallery results arrive here. The returned URI is null on cancel and is then ignored.
    // A cancel therefore keeps any earlier pick in its slot.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = {
            if (it != null) when (photoType.value) {
                // FIRST_PAGE maps to the passport slot. The local flag is set together with the
                // URI event, so the slot switches to a preview once the state carries the URI.
                PhotoType.FIRST_PAGE -> {
                    isPhotoPassportPassed.value = true
                    onEvent.invoke(NewPetitionFormEvent.RequisitesPassportUri(it))
                }

                // REGISTRATION maps to the registration page slot. It follows the same
                // flag-then-event pattern as the passport slot.
                PhotoType.REGISTRATION -> {
                    isPhotoRegistrationPassed.value = true
                    onEvent.invoke(NewPetitionFormEvent.RequisitesRegistrationUri(it))
                }

                // REQUISITES maps to the optional bank requisites document slot.
                PhotoType.REQUISITES -> {
                    isPhotoRequisitesPassed.value = true
                    onEvent.invoke(NewPetitionFormEvent.RequisitesRequisitesDocumentsUri(it))
                }
                else -> {}
            }
        }
    )
    // Camera results arrive here. The URI for the chosen photo type was already sent before
    // launch, so only a failed or cancelled capture needs an event, which restores the earlier URI.
    val launcher2 = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = {
            when (photoType.value) {
                // Example: the passport slot holds URI A, the user picks the camera, and URI B is
                // sent before launch. On success (it = true) the flag stays true and B remains. On
                // cancel the flag stays true, since A is non-null, and A is sent back. If the slot
                // held nothing, cancel gives a false flag and a null URI, so the upload button
                // returns.
                PhotoType.FIRST_PAGE -> {
                    isPhotoPassportPassed.value = it || previousCameraUri.value != null
                    if (!it) {
                        onEvent.invoke(NewPetitionFormEvent.RequisitesPassportUri(previousCameraUri.value))
                    }
                }

                // Same restore rule as the passport slot, applied to the registration URI.
                PhotoType.REGISTRATION -> {
                    isPhotoRegistrationPassed.value = it || previousCameraUri.value != null
                    if (!it) {
                        onEvent.invoke(NewPetitionFormEvent.RequisitesRegistrationUri(previousCameraUri.value))
                    }
                }

                // Same restore rule, applied to the requisites document URI.
                PhotoType.REQUISITES -> {
                    isPhotoRequisitesPassed.value = it || previousCameraUri.value != null
                    if (!it) {
                        onEvent.invoke(NewPetitionFormEvent.RequisitesRequisitesDocumentsUri(previousCameraUri.value))
                    }
                }
                else -> {}
            }
        }
    )
    // The root fills the screen with a white background. The clickable has no indication and an
    // empty onClick, so it takes taps on empty areas without showing a ripple.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header text comes from the petition type's description. The left icon is the
            // back arrow only when isBackButtonVisible is true, and null otherwise. The close icon
            // is always passed and leads to onClose with needToConfirm.
            TopAppBarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(white),
                headerId = PetitionType.CHANGE_BANK_REQUISITES.description,
                leftVector = if (isBackButtonVisible) Icons.AutoMirrored.Filled.ArrowBackIos else null,
                onLeftClick = {
                    if (isBackButtonVisible) {
                        // Guarded by the same flag that chooses the icon, so a left click does
                        // nothing when no arrow is configured.
                        navController.navigateUp()
                    }
                },
                rightVector = Icons.Filled.Close,
                onRightClick = { onClose(needToConfirm) }
            )
            // Providing null for the overscroll configuration turns off the overscroll effect for
            // the scrolling column inside.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // spacedBy puts 10dp between every child, the Spacer included. The column scrolls
                // as a whole, so the whole form scrolls between the fixed top bar and the screen
                // bottom.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Constants.defaultHorizontalPadding)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The contract value comes from contractModel, not the state, and shows an
                    // empty string until a contract is chosen. Each error here and below holds a
                    // string resource id, and it is resolved only when non-null.
                    PickerFieldView(
                        title = "Выбрать договор",
                        value = contractModel?.contractNumber.orEmpty(),
                        error = state?.contractNumberError?.let { stringResource(it) },
                        onClick = {
                            onSelectContract.invoke()
                        }
                    )
                    // The bank fields below have no-op onTextChanged. The BIC, INN, name and
                    // correspondent account therefore change only through the state, presumably
                    // filled after a bank is chosen through this picker.
                    PickerFieldView(
                        title = "Бик банка",
                        value = state?.bic.orEmpty(),
                        error = state?.bicError?.let { stringResource(it) },
                        onClick = RequisitesPetitionSelectBank(onSelectBank)
                    )
                    // The INN mask has twelve # positions. Like the next two fields, it only
                    // displays what the state holds.
                    InputTextView(
                        modifier = Modifier.fillMaxWidth(),
                        title = "ИНН",
                        placeholder = "",
                        keyboardOptions = KeyboardOptions.Default,
                        text = state?.inn.orEmpty(),
                        error = state?.innError?.let { stringResource(it) },
                        mask = "############",
                        onTextChanged = {},
                        onFocused = {}
                    )
                    // The bank name has no mask and, like the INN, ignores text changes.
                    InputTextView(
                        modifier = Modifier.fillMaxWidth(),
                        title = "Наименование банка",
                        placeholder = "",
                        keyboardOptions = KeyboardOptions.Default,
                        text = state?.name.orEmpty(),
                        error = state?.nameError?.let { stringResource(it) },
                        onTextChanged = {},
                        onFocused = {}
                    )
                    // The correspondent account mask has twenty # positions in five groups of
                    // four, separated by spaces.
                    InputTextView(
                        modifier = Modifier.fillMaxWidth(),
                        title = "к/с",
                        placeholder = "",
                        keyboardOptions = KeyboardOptions.Default,
                        text = state?.corrAccount.orEmpty(),
                        error = state?.corrAccountError?.let { stringResource(it) },
                        mask = "#### #### #### #### ####",
                        onTextChanged = {},
                        onFocused = {}
                    )
                    // The only bank field the user can type into. It opens a numeric keyboard and
                    // uses the same twenty-position mask as the correspondent account. Changes are
                    // passed to RequisitesPersonalAccountListener, built from onEvent.
                    InputTextView(
                        modifier = Modifier.fillMaxWidth(),
                        title = "Лицевой счет",
                        placeholder = "",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        text = state?.personalAccount.orEmpty(),
                        error = state?.personalAccountError?.let { stringResource(it) },
                        mask = "#### #### #### #### ####",
                        onTextChanged = RequisitesPersonalAccountListener(onEvent),
                        onFocused = {}
                    )
                    // With the 10dp spacing on both sides, this gives 50dp between the personal
                    // account field and the first document slot.
                    Spacer(Modifier.height(30.dp))
                    // The preview branch shows the stored passport image scaled to fit. Tapping it
                    // reopens the source dialog for the same slot, so the photo can be replaced.
                    if (isPhotoPassportPassed.value) {
                        state?.passportUri?.let {
                            AsyncImage(
                                model = it,
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(Constants.DEFAULT_PICTURE_BUTTON_HEIGHT)
                                    .clickable {
                                        // The event and the slot assignment happen in the same
                                        // click, before the next composition. The slot is
                                        // therefore already set when the dialog and launchers read
                                        // it.
                                        onEvent.invoke(
                                            NewPetitionFormEvent.RequisitesSelectPhotoSource(
                                                true
                                            )
                                        )
                                        photoType.value = PhotoType.FIRST_PAGE
                                    },
                                contentScale = ContentScale.Fit
                            )
                        }
                    } else {
                        // The passport page is required and shows the state's validation error
                        // under the button.
                        UploadButtonView(
                            modifier = Modifier.fillMaxWidth(),
                            title = "Паспорт 1-я страница",
                            error = state?.passportUriError?.let { stringResource(it) },
                            isRequired = true
                        ) {
                            onEvent.invoke(NewPetitionFormEvent.RequisitesSelectPhotoSource(true))
                            photoType.value = PhotoType.FIRST_PAGE
                        }
                    }
                    // Same preview-or-button choice as the passport, for the registration page.
                    if (isPhotoRegistrationPassed.value) {
                        state?.registrationUri?.let {
                            AsyncImage(
                                model = it,
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(Constants.DEFAULT_PICTURE_BUTTON_HEIGHT)
                                    .clickable {
                                        onEvent.invoke(
                                            NewPetitionFormEvent.RequisitesSelectPhotoSource(
                                                true
                                            )
                                        )
                                        photoType.value = PhotoType.REGISTRATION
                                    },
                                contentScale = ContentScale.Fit
                            )
                        }
                    } else {
                        // The registration page is required as well and shows its own error from
                        // the state.
                        UploadButtonView(
                            modifier = Modifier.fillMaxWidth(),
                            title = "Страница с регистрацией",
                            error = state?.registrationUriError?.let { stringResource(it) },
                            isRequired = true
                        ) {
                            onEvent.invoke(NewPetitionFormEvent.RequisitesSelectPhotoSource(true))
                            photoType.value = PhotoType.REGISTRATION
                        }
                    }
                    // Same preview-or-button choice, for the bank requisites document.
                    if (isPhotoRequisitesPassed.value) {
                        state?.requisitesUri?.let {
                            AsyncImage(
                                model = it,
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(Constants.DEFAULT_PICTURE_BUTTON_HEIGHT)
                                    .clickable {
                                        onEvent.invoke(
                                            NewPetitionFormEvent.RequisitesSelectPhotoSource(
                                                true
                                            )
                                        )
                                        photoType.value = PhotoType.REQUISITES
                                    },
                                contentScale = ContentScale.Fit
                            )
                        }
                    } else {
                        // Unlike the other two slots, this document is optional: isRequired is
                        // false and no error is ever passed.
                        UploadButtonView(
                            modifier = Modifier.fillMaxWidth(),
                            title = "Банковские реквизиты",
                            error = null,
                            isRequired = false
                        ) {
                            onEvent.invoke(NewPetitionFormEvent.RequisitesSelectPhotoSource(true))
                            photoType.value = PhotoType.REQUISITES
                        }
                    }
                    // The legend pairs a red asterisk with gray text. Both spans are 14sp
                    // semi-bold in montFamily, in a paragraph with a 14sp line height.
                    Text(
                        buildAnnotatedString {
                            withStyle(ParagraphStyle(lineHeight = 14.sp)) {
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
                    // Submission is handled by RequisitesPetitionDataSubmit, built from onEvent.
                    // The 40dp top and 20dp bottom padding add to the column's 10dp spacing.
                    RedButtonView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 40.dp)
                            .padding(bottom = 20.dp),
                        title = "Отправить",
                        onClick = RequisitesPetitionDataSubmit(onEvent)
                    )
                }
            }
        }
    }
    // The grant callback only raises the camera flag again, and the granted branch below then
    // opens the camera. A denial does nothing, so the flag stays cleared until the user chooses
    // the camera once more.
    val cameraPermissionState: PermissionState =
        rememberPermissionState(permission = android.Manifest.permission.CAMERA) { granted ->
            if (granted) {
                onEvent.invoke(NewPetitionFormEvent.RequisitesGetFromCamera(true))
            }
        }
    // The dialog is shown while the state's select-source flag is set. Either choice first clears
    // that flag, which closes the dialog, and then raises the flag for the chosen source, which is
    // handled in a branch below.
    if (state != null && state.selectPhotoSource) {
        SelectPhotoSource(
            title = stringResource(R.string.title_header_select_photo_source),
            message = stringResource(R.string.title_message_select_photo_source),
            useCamera = {
                onEvent.invoke(NewPetitionFormEvent.RequisitesSelectPhotoSource(false))
                onEvent.invoke(NewPetitionFormEvent.RequisitesGetFromCamera(true))
            },
            useGallery = {
                onEvent.invoke(NewPetitionFormEvent.RequisitesSelectPhotoSource(false))
                onEvent.invoke(NewPetitionFormEvent.RequisitesGetFromGallery(true))
            }
        )
    }
    // Runs during composition whenever the state asks for a camera photo, and branches on the
    // current permission status.
    if (state != null && state.getPhotoFromCamera) {
        if (cameraPermissionState.status.isGranted) {
            // The flag is cleared before anything else. Otherwise the recomposition caused by the
            // URI event below would enter this branch again and launch a second capture.
            onEvent.invoke(NewPetitionFormEvent.RequisitesGetFromCamera(false))
            // A new target file URI is taken from ComposeFileProvider with the application
            // context, for TakePicture to write into.
            val uri = ComposeFileProvider.getImageUri(AllianceApplication.context)
            // Saves the slot's current URI before it is replaced. Because it is held in saveable
            // state, launcher2 can still restore it even if the screen is recreated while the
            // camera is open.
            previousCameraUri.value = when (photoType.value) {
                PhotoType.FIRST_PAGE -> state.passportUri
                PhotoType.REGISTRATION -> state.registrationUri
                PhotoType.REQUISITES -> state.requisitesUri
                else -> null
            }
            // Points the chosen slot at the new file right away. The capture writes into that
            // file, and launcher2 only decides whether to keep it.
            when (photoType.value) {
                PhotoType.FIRST_PAGE -> {
                    onEvent.invoke(NewPetitionFormEvent.RequisitesPassportUri(uri))
                }

                PhotoType.REGISTRATION -> {
                    onEvent.invoke(NewPetitionFormEvent.RequisitesRegistrationUri(uri))
                }

                PhotoType.REQUISITES -> {
                    onEvent.invoke(NewPetitionFormEvent.RequisitesRequisitesDocumentsUri(uri))
                }
                else -> {}
            }
            // TakePicture writes into the given URI and returns only a success flag. That is why
            // the URI is pushed into the state before launch. launcher2 then restores the earlier
            // URI if the capture fails.
            launcher2.launch(uri)
        } else {
            // Without permission the camera flag is cleared and the request is made once. A grant
            // raises the flag again, so the next recomposition takes the granted branch and opens
            // the camera.
            onEvent.invoke(NewPetitionFormEvent.RequisitesGetFromCamera(false))
            cameraPermissionState.launchPermissionRequest()
        }
    }
    // The flag is cleared before launching so later recompositions do not open the picker again.
    // GetContent is limited to image MIME types, and its result goes to launcher.
    if (state != null && state.getPhotoFromGallery) {
        onEvent.invoke(NewPetitionFormEvent.RequisitesGetFromGallery(false))
        launcher.launch("image/*")
    }
}

@Preview
@Composable
private fun RequisitesPetitionScreenPreview() {
    AllianceTheme {

    }
}
