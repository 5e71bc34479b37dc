/*
 * Renders the form for a petition to change personal data as a stateless screen: every field
 * value, error and dialog flag comes in through a PetitionPersonalDataState, and every edit goes
 * out as a NewPetitionFormEvent through onEvent. The screen composable stacks three private
 * section views, four document upload slots and a submit button. Its only local UI state is which
 * upload slots show a preview and which slot the next photo is for. Picking a photo is a round
 * trip through state: a slot tap sets the target slot and raises a chooser flag. The chooser
 * raises a gallery or camera flag, and composition reacts to that flag by launching the matching
 * activity-result contract, whose callback writes the result back through onEvent.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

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
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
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
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.data.enums.SexType
import ru.elrorel.npfalliance.android.presentation.components.CheckBoxView
import ru.elrorel.npfalliance.android.presentation.components.InputTextView
import ru.elrorel.npfalliance.android.presentation.components.PickerFieldView
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.SelectPhotoSource
import ru.elrorel.npfalliance.android.presentation.components.TopAppBarView
import ru.elrorel.npfalliance.android.presentation.components.UploadButtonView
import ru.elrorel.npfalliance.android.presentation.home.petitions.NewPetitionFormEvent
import ru.elrorel.npfalliance.android.presentation.home.petitions.model.PetitionPersonalDataState
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkBlue
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.lightGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red
import ru.elrorel.npfalliance.android.presentation.ui.theme.white

/**
 * Top-level screen. A null state is allowed and renders empty fields with no errors. needToConfirm
 * is never read here; it is only passed to onClose. The OptIn covers LocalOverscrollConfiguration
 * from foundation and the accompanist permission state, both of which are experimental APIs.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalPermissionsApi::class)
@Composable
fun ChangePersonalDataPetitionScreen(
    navController: NavController,
    isBackButtonVisible: Boolean,
    needToConfirm: Boolean,
    state: PetitionPersonalDataState?,
    legalAddress: String,
    realAddress: String,
    onEvent: (NewPetitionFormEvent) -> Unit,
    onSelectAddress: (Boolean) -> Unit,
    onClose: (showAlert: Boolean) -> Unit
) {
    // Each of these four saveable flags says whether its upload slot shows a preview image instead
    // of its upload button. They are not derived from state. A slot shows a preview only when its
    // flag is true and the matching URI in state is non-null. When the flag is true and the URI is
    // null, that slot renders neither a preview nor a button.
    var hasPassportImage by rememberSaveable { mutableStateOf(false) }
    var hasRegistrationImage by rememberSaveable { mutableStateOf(false) }
    var hasSnilsImage by rememberSaveable { mutableStateOf(false) }
    var hasOtherDocumentsImage by rememberSaveable { mutableStateOf(false) }

    // Hardware back matches the toolbar. When the back arrow is shown, back pops the navigation
    // stack. Otherwise it takes the same path as the close icon. With enabled fixed to true, this
    // handler intercepts back for as long as the screen is composed.
    BackHandler(enabled = true) {
        if (isBackButtonVisible) {
            navController.navigateUp()
        } else {
            onClose(needToConfirm)
        }
    }

    val systemUiController = rememberSystemUiController()
    // Keyed on the controller, so the status bar is set to white with dark icons once per
    // controller instance rather than on every recomposition. onDispose is empty, so the colour is
    // not restored when the screen leaves composition.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = white,
            darkIcons = true
        )

        onDispose {}
    }

    // One selector is shared by the gallery launcher, the camera launcher and the camera branch
    // below. It must be set to the target slot before the source chooser opens, because both
    // result callbacks read its value on return, not at launch. It is held with rememberSaveable,
    // so it also survives activity recreation.
    var photoType by rememberSaveable { mutableStateOf(PhotoType.FIRST_PAGE) }
    // Gallery launcher. GetContent hands back null when the user backs out without choosing. In
    // that case the slot's flag becomes false and the null URI event clears the slot. A chosen URI
    // turns the preview on and stores that URI. The slot is picked by the photoType value current
    // when the callback runs. Any PhotoType other than the four slots leaves state untouched.
    val pickMedia = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri -> // Handle the returned Uri
        when (photoType) {
            PhotoType.FIRST_PAGE -> {
                hasPassportImage = uri != null
                onEvent(NewPetitionFormEvent.PersonalDataPassportUri(uri))
            }

            PhotoType.REGISTRATION -> {
                hasRegistrationImage = uri != null
                onEvent(NewPetitionFormEvent.PersonalDataRegistrationUri(uri))
            }

            PhotoType.SNILS -> {
                hasSnilsImage = uri != null
                onEvent(NewPetitionFormEvent.PersonalDataSnilsUri(uri))
            }

            PhotoType.OTHER_DOCUMENTS -> {
                hasOtherDocumentsImage = uri != null
                onEvent(NewPetitionFormEvent.PersonalDataOtherDocumentsUri(uri))
            }

            else -> {}
        }
    }

    // Camera launcher. Unlike the gallery path, the target URI is written to state before launch
    // (see the camera branch further down), so on success only the preview flag is switched on.
    // When the camera reports that nothing was saved, the flag drops and the stored URI is
    // replaced with null, so the slot no longer holds the URI the camera failed to fill.
    val takePicture = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isSaved -> // Handle whether the photo was saved
        when (photoType) {
            PhotoType.FIRST_PAGE -> {
                hasPassportImage = isSaved
                if (!isSaved) {
                    onEvent(NewPetitionFormEvent.PersonalDataPassportUri(null))
                }
            }

            PhotoType.REGISTRATION -> {
                hasRegistrationImage = isSaved
                if (!isSaved) {
                    onEvent(NewPetitionFormEvent.PersonalDataRegistrationUri(null))
                }
            }

            PhotoType.SNILS -> {
                hasSnilsImage = isSaved
                if (!isSaved) {
                    onEvent(NewPetitionFormEvent.PersonalDataSnilsUri(null))
                }
            }

            PhotoType.OTHER_DOCUMENTS -> {
                hasOtherDocumentsImage = isSaved
                if (!isSaved) {
                    onEvent(NewPetitionFormEvent.PersonalDataOtherDocumentsUri(null))
                }
            }

            else -> {}
        }
    }

    // Shared by the three section headers. It is rebuilt on every recomposition of the screen.
    val headerTextStyle = TextStyle(
        color = darkBlue,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = montFamily
    )

    // The full-size clickable has no indication and an empty onClick. It consumes taps on the
    // background without showing a ripple, so those taps are not delivered to anything lying
    // underneath this screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = white)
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
            // The left arrow exists only when isBackButtonVisible is true, so with a null
            // leftVector the check inside onLeftClick repeats the same condition. The close icon
            // is always present and always calls onClose(needToConfirm).
            TopAppBarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(white),
                headerId = PetitionType.CHANGE_PERSONAL_DATA.description,
                leftVector = if (isBackButtonVisible) Icons.AutoMirrored.Filled.ArrowBackIos else null,
                onLeftClick = {
                    if (isBackButtonVisible) {
                        navController.navigateUp()
                    }
                },
                rightVector = Icons.Filled.Close,
                onRightClick = {
                    onClose(needToConfirm)
                }
            )

            // Providing null for LocalOverscrollConfiguration removes the overscroll effect from
            // the scrolling column inside this provider.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // spacedBy(10.dp) puts 10 dp between every child, including the children the
                // section views emit directly into this column. For example, a 30 dp Spacer
                // between two fields yields 50 dp between them (10 + 30 + 10).
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Constants.defaultHorizontalPadding)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // This ColumnScope is passed as scope because PersonalDataView calls the
                    // ColumnScope overload of AnimatedVisibility, which animates by expanding and
                    // shrinking vertically. The section views have no container of their own, so
                    // each field becomes a direct child of this column.
                    PersonalDataView(
                        scope = this,
                        headerTextStyle = headerTextStyle,
                        state = state,
                        onEvent = onEvent,
                        legalAddress = legalAddress,
                        onSelectAddress = onSelectAddress,
                        realAddress = realAddress
                    )

                    // The passport and contact sections follow in a fixed order. Both read the
                    // same nullable state and send every edit straight to onEvent.
                    DocumentDataView(headerTextStyle, state, onEvent)

                    ContactsDataView(headerTextStyle, state, onEvent)

                    Spacer(Modifier.height(30.dp))

                    // All four slots follow one pattern. Tapping either the preview or the upload
                    // button does four things in order: clear the local flag, clear the stored
                    // URI, set photoType to this slot, and only then raise the chooser flag.
                    // photoType is set before the chooser opens so that it is already correct when
                    // a launcher callback reads it.
                    if (hasPassportImage) {
                        state?.passportUri?.let { uri ->
                            AsyncImage(
                                model = uri,
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(Constants.DEFAULT_PICTURE_BUTTON_HEIGHT)
                                    .clickable {
                                        // Tapping the preview discards the current document before
                                        // a replacement is chosen. If the gallery or camera then
                                        // returns nothing, the slot stays empty.
                                        hasPassportImage = false
                                        onEvent(NewPetitionFormEvent.PersonalDataPassportUri(null))

                                        photoType = PhotoType.FIRST_PAGE
                                        onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(true))
                                    },
                                contentScale = ContentScale.Fit
                            )
                        }
                    } else {
                        // The passport first page is required. isRequired marks it, and
                        // passportUriError, a string resource id, is resolved and shown when it is
                        // set.
                        UploadButtonView(
                            modifier = Modifier.fillMaxWidth(),
                            title = "Паспорт 1-я страница",
                            error = state?.passportUriError?.let { stringResource(id = it) },
                            isRequired = true,
                            onClick = {
                                hasPassportImage = false
                                onEvent(NewPetitionFormEvent.PersonalDataPassportUri(null))

                                photoType = PhotoType.FIRST_PAGE
                                onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(true))
                            }
                        )
                    }

                    // The registration-page slot follows the same pattern and is also required.
                    // Its error comes from registrationUriError.
                    if (hasRegistrationImage) {
                        state?.registrationUri?.let {
                            AsyncImage(
                                model = it,
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(Constants.DEFAULT_PICTURE_BUTTON_HEIGHT)
                                    .clickable {
                                        hasRegistrationImage = false
                                        onEvent(NewPetitionFormEvent.PersonalDataRegistrationUri(null))

                                        photoType = PhotoType.REGISTRATION
                                        onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(true))
                                    },
                                contentScale = ContentScale.Fit
                            )
                        }
                    } else {
                        UploadButtonView(
                            modifier = Modifier.fillMaxWidth(),
                            title = "Страница с регистрацией",
                            error = state?.registrationUriError?.let { stringResource(id = it) },
                            isRequired = true,
                            onClick = {
                                hasRegistrationImage = false
                                onEvent(NewPetitionFormEvent.PersonalDataRegistrationUri(null))

                                photoType = PhotoType.REGISTRATION
                                onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(true))
                            }
                        )
                    }

                    // The SNILS slot is optional. It never shows an error because null is always
                    // passed.
                    if (hasSnilsImage) {
                        state?.snilsUri?.let {
                            AsyncImage(
                                model = it,
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(Constants.DEFAULT_PICTURE_BUTTON_HEIGHT)
                                    .clickable {
                                        hasSnilsImage = false
                                        onEvent(NewPetitionFormEvent.PersonalDataSnilsUri(null))

                                        photoType = PhotoType.SNILS
                                        onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(true))
                                    },
                                contentScale = ContentScale.Fit
                            )
                        }
                    } else {
                        UploadButtonView(
                            modifier = Modifier.fillMaxWidth(),
                            title = "СНИЛС",
                            error = null,
                            isRequired = false,
                            onClick = {
                                hasSnilsImage = false
                                onEvent(NewPetitionFormEvent.PersonalDataSnilsUri(null))

                                photoType = PhotoType.SNILS
                                onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(true))
                            }
                        )
                    }

                    // The other-documents slot is optional as well and also never shows an error.
                    if (hasOtherDocumentsImage) {
                        state?.otherDocumentsUri?.let {
                            AsyncImage(
                                model = it,
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(Constants.DEFAULT_PICTURE_BUTTON_HEIGHT)
                                    .clickable {
                                        hasOtherDocumentsImage = false
                                        onEvent(NewPetitionFormEvent.PersonalDataOtherDocumentsUri(null))

                                        photoType = PhotoType.OTHER_DOCUMENTS
                                        onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(true))
                                    },
                                contentScale = ContentScale.Fit
                            )
                        }
                    } else {
                        UploadButtonView(
                            modifier = Modifier.fillMaxWidth(),
                            title = "Иные документы",
                            error = null,
                            isRequired = false,
                            onClick = {
                                hasOtherDocumentsImage = false
                                onEvent(NewPetitionFormEvent.PersonalDataOtherDocumentsUri(null))

                                photoType = PhotoType.OTHER_DOCUMENTS
                                onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(true))
                            }
                        )
                    }

                    // Legend for the required marker: a red asterisk, a space and then grey text,
                    // all in one paragraph with a 14 sp line height and the same semibold font.
                    Text(
                        buildAnnotatedString {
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

                    // Sending only emits PersonalDataSubmit. No field or document check is made in
                    // this composable.
                    RedButtonView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 40.dp)
                            .padding(bottom = 20.dp),
                        title = "Отправить",
                        onClick = SubmitPersonalDataAction(onEvent)
                    )
                }
            }
        }

        // The result callback reacts only to a grant, by raising the camera flag again. A denial
        // sends nothing. Because the flag was already cleared before the request, a denial ends
        // the camera flow, and the slot stays as cleared by the earlier tap.
        val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA) { granted ->
            if (granted) {
                onEvent(NewPetitionFormEvent.PersonalDataGetFromCamera(true))
            }
        }

        // The chooser is shown only while selectPhotoSource is true. Each choice first lowers that
        // flag, which closes the dialog, and then raises the flag for its source. The blocks below
        // turn those source flags into launches.
        if (state?.selectPhotoSource == true) {
            SelectPhotoSource(
                useGallery = {
                    onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(false))
                    onEvent(NewPetitionFormEvent.PersonalDataGetFromGallery(true))
                },
                useCamera = {
                    onEvent(NewPetitionFormEvent.PersonalDataSelectPhotoSource(false))
                    onEvent(NewPetitionFormEvent.PersonalDataGetFromCamera(true))
                },
                title = stringResource(id = R.string.title_header_select_photo_source),
                message = stringResource(id = R.string.title_message_select_photo_source),
            )
        }

        // This block runs during composition whenever the camera flag is set. If permission is
        // missing, the flag is cleared and the request is made; a grant raises the flag again, so
        // this block runs again and takes the camera branch.
        if (state?.getPhotoFromCamera == true) {
            // When permission is granted, the flag is cleared before anything else. Otherwise a
            // recomposition triggered by the events that follow could enter this block again and
            // launch the camera a second time.
            if (cameraPermissionState.status.isGranted) {
                onEvent(NewPetitionFormEvent.PersonalDataGetFromCamera(false))

                // A new target URI is created and stored in the current slot before launch. This
                // lets the preview load it once TakePicture reports success.
                val uri = ComposeFileProvider.getImageUri(AllianceApplication.context)
                when (photoType) {
                    PhotoType.FIRST_PAGE -> onEvent(NewPetitionFormEvent.PersonalDataPassportUri(uri))
                    PhotoType.REGISTRATION -> onEvent(NewPetitionFormEvent.PersonalDataRegistrationUri(uri))
                    PhotoType.SNILS -> onEvent(NewPetitionFormEvent.PersonalDataSnilsUri(uri))
                    PhotoType.OTHER_DOCUMENTS -> onEvent(NewPetitionFormEvent.PersonalDataOtherDocumentsUri(uri))
                    else -> {}
                }

                // The launch must come after the state write above. TakePicture writes the image
                // to the given URI and returns only a Boolean, never the URI itself.
                takePicture.launch(uri)
            } else {
                // The flag is cleared before the request so that a recomposition while the system
                // dialog is open does not issue a second request.
                onEvent(NewPetitionFormEvent.PersonalDataGetFromCamera(false))
                cameraPermissionState.launchPermissionRequest()
            }
        }

        if (state?.getPhotoFromGallery == true) {
            onEvent(NewPetitionFormEvent.PersonalDataGetFromGallery(false))
            pickMedia.launch("image/*")
        }
    }
}

/**
 * Contacts section: phone and email fields bound to state, with each edit sent unchanged to
 * onEvent. With a null state both fields show empty text and no error. Error fields hold string
 * resource ids, which are resolved here with stringResource.
 */
@Composable
private fun ContactsDataView(
    headerTextStyle: TextStyle,
    state: PetitionPersonalDataState?,
    onEvent: (NewPetitionFormEvent) -> Unit
) {
    Spacer(Modifier.height(30.dp))
    Text(
        text = "Контакты",
        style = headerTextStyle,
        modifier = Modifier.fillMaxWidth()
    )

    // The phone mask has eleven # positions, laid out as +# (###) ###-##-##. The Phone keyboard
    // type is only a hint to the soft keyboard.
    InputTextView(
        modifier = Modifier.fillMaxWidth(),
        title = "Номер телефона",
        placeholder = "",
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Done
        ),
        text = state?.phone ?: "",
        error = state?.phoneError?.let { stringResource(id = it) },
        onTextChanged = {
            onEvent(NewPetitionFormEvent.PersonalDataPhoneChanged(it))
        },
        mask = "+# (###) ###-##-##"
    ) {}

    // Email takes no mask. Any validation result comes back only as emailError in state.
    InputTextView(
        modifier = Modifier.fillMaxWidth(),
        title = "Электронная почта",
        placeholder = "",
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done
        ),
        text = state?.email ?: "",
        error = state?.emailError?.let { stringResource(id = it) },
        onTextChanged = {
            onEvent(NewPetitionFormEvent.PersonalDataEmailChanged(it))
        }
    ) {}
}

/**
 * Passport section: four fields, each mapped one-to-one to a state field, an error resource id and
 * its own change event.
 */
@Composable
private fun DocumentDataView(
    headerTextStyle: TextStyle,
    state: PetitionPersonalDataState?,
    onEvent: (NewPetitionFormEvent) -> Unit
) {
    Spacer(Modifier.height(30.dp))
    Text(
        text = "Паспортные данные",
        style = headerTextStyle,
        modifier = Modifier.fillMaxWidth()
    )

    // The mask "#### ######" holds 10 positions: four, then a space, then six.
    InputTextView(
        modifier = Modifier.fillMaxWidth(),
        title = "Серия и номер паспорта",
        placeholder = "",
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        text = state?.passportNumber ?: "",
        error = state?.passportNumberError?.let { stringResource(id = it) },
        onTextChanged = {
            onEvent(NewPetitionFormEvent.PersonalDataPassportNumberChanged(it))
        },
        mask = "#### ######"
    ) {}

    // The issuer is free text with no mask and a plain Text keyboard.
    InputTextView(
        modifier = Modifier.fillMaxWidth(),
        title = "Кем выдан",
        placeholder = "",
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        text = state?.passportIssuer ?: "",
        error = state?.passportIssuerError?.let { stringResource(id = it) },
        onTextChanged = {
            onEvent(NewPetitionFormEvent.PersonalDataPassportIssuerChanged(it))
        }
    ) {}

    // The department code mask has 6 positions, split three and three by a hyphen.
    InputTextView(
        modifier = Modifier.fillMaxWidth(),
        title = "Код подразделения",
        placeholder = "",
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        text = state?.passportDepartment ?: "",
        error = state?.passportDepartmentError?.let { stringResource(id = it) },
        onTextChanged = {
            onEvent(NewPetitionFormEvent.PersonalDataPassportDepartmentChanged(it))
        },
        mask = "###-###"
    ) {}

    // The issue date mask has 8 positions, grouped two, two and four and separated by dots.
    InputTextView(
        modifier = Modifier.fillMaxWidth(),
        title = "Дата выдачи",
        placeholder = "",
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        text = state?.passportDate ?: "",
        error = state?.passportDateError?.let { stringResource(id = it) },
        onTextChanged = {
            onEvent(NewPetitionFormEvent.PersonalDataPassportDateChanged(it))
        },
        mask = "##.##.####"
    ) {}
}

/**
 * Personal data section. It emits directly into the caller's column and takes that ColumnScope
 * explicitly only to reach the ColumnScope AnimatedVisibility overload for its two optional
 * blocks. Both addresses come from the caller as plain strings rather than from state, and tapping
 * an address picker hands control back through onSelectAddress.
 */
@Composable
private fun PersonalDataView(
    scope: ColumnScope,
    headerTextStyle: TextStyle,
    state: PetitionPersonalDataState?,
    onEvent: (NewPetitionFormEvent) -> Unit,
    legalAddress: String,
    onSelectAddress: (Boolean) -> Unit,
    realAddress: String
) {
    // The 10 dp spacers above and below the header add to the outer column's own 10 dp spacing.
    Spacer(Modifier.height(10.dp))
    Text(
        text = "Личные данные",
        style = headerTextStyle,
        modifier = Modifier.fillMaxWidth()
    )
    Spacer(Modifier.height(10.dp))

    InputTextView(
        modifier = Modifier.fillMaxWidth(),
        title = "Фамилия",
        placeholder = "",
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        text = state?.lastName ?: "",
        error = state?.lastNameError?.let { stringResource(id = it) },
        onTextChanged = {
            onEvent(NewPetitionFormEvent.PersonalDataLastNameChanged(it))
        }
    ) {}
    InputTextView(
        modifier = Modifier.fillMaxWidth(),
        title = "Имя",
        placeholder = "",
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        text = state?.firstName ?: "",
        error = state?.firstNameError?.let { stringResource(id = it) },
        onTextChanged = {
            onEvent(NewPetitionFormEvent.PersonalDataFirstNameChanged(it))
        }
    ) {}
    InputTextView(
        modifier = Modifier.fillMaxWidth(),
        title = "Отчество",
        placeholder = "",
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        text = state?.secondName ?: "",
        error = state?.secondNameError?.let { stringResource(id = it) },
        onTextChanged = {
            onEvent(NewPetitionFormEvent.PersonalDataSecondNameChanged(it))
        }
    ) {}
    // The box shows as checked when state is null. onChange ignores the value it receives and
    // sends the negation of the stored flag. A stored true sends false and a stored false sends
    // true. With a null state, null != true evaluates to true, so true is sent, which matches the
    // checked box on screen.
    CheckBoxView(
        modifier = Modifier
            .fillMaxWidth()
            .offset(x = (-14).dp),
        value = state?.isSameName ?: true,
        title = "ФИО не изменялось",
        onChange = {
            onEvent(NewPetitionFormEvent.PersonalDataIsSameNameChanged(state?.isSameName != true))
        }
    )

    // The birth-name block appears only when state exists and isSameName is false. A null state
    // therefore keeps it hidden, consistent with the checked box shown for null. While the exit
    // animation runs, the fields stay composed.
    scope.AnimatedVisibility(
        visible = state != null && !state.isSameName
    ) {
        // The inner column repeats 10 dp spacing because the AnimatedVisibility content counts as
        // a single child of the outer column, not as three.
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            InputTextView(
                modifier = Modifier.fillMaxWidth(),
                title = "Фамилия при рождении",
                placeholder = "",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                text = state?.lastNameBirth ?: "",
                error = state?.lastNameBirthError?.let { stringResource(id = it) },
                onTextChanged = LastNameBirthChanged(onEvent)
            ) {}
            InputTextView(
                modifier = Modifier.fillMaxWidth(),
                title = "Имя при рождении",
                placeholder = "",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                text = state?.firstNameBirth ?: "",
                error = state?.firstNameBirthError?.let { stringResource(id = it) },
                onTextChanged = FirstNameBirthChanged(onEvent)
            ) {}
            InputTextView(
                modifier = Modifier.fillMaxWidth(),
                title = "Отчество при рождении",
                placeholder = "",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                text = state?.secondNameBirth ?: "",
                error = state?.secondNameBirthError?.let { stringResource(id = it) },
                onTextChanged = SecondNameBirthChanged(onEvent)
            ) {}
        }
    }

    // Sex selector: two chips of equal width through weight(1f), 12 dp apart. The chip whose
    // SexType equals state.sex is drawn dark blue with white text, and with a null sex neither
    // chip is highlighted. Tapping a chip always sends that SexType, so tapping the selected chip
    // again resends the same value, and the choice cannot be cleared here.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // clip comes before background, so the colour is cut to the rounded shape, and padding
        // comes after background, so the colour fills the padded area. RoundedCornerShape(100f) is
        // a 100-pixel corner size. Compose scales it down to fit the chip, which yields a pill
        // shape.
        Text(
            text = stringResource(id = SexType.MALE.nameId),
            style = TextStyle(
                color = if (state?.sex == SexType.MALE) white else darkBlue,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montFamily,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier
                .clip(RoundedCornerShape(100f))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    onEvent(NewPetitionFormEvent.PersonalDataSexChanged(SexType.MALE))
                }
                .weight(1f)
                .background(color = if (state?.sex == SexType.MALE) darkBlue else lightGray)
                .padding(horizontal = 20.dp)
                .padding(vertical = 10.dp)
        )

        Spacer(Modifier.width(12.dp))

        // This chip mirrors the MALE chip for FEMALE. A style change must be made in both chips to
        // keep them identical.
        Text(
            text = stringResource(id = SexType.FEMALE.nameId),
            style = TextStyle(
                color = if (state?.sex == SexType.FEMALE) white else darkBlue,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montFamily,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier
                .clip(RoundedCornerShape(100f))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    onEvent(NewPetitionFormEvent.PersonalDataSexChanged(SexType.FEMALE))
                }
                .weight(1f)
                .background(color = if (state?.sex == SexType.FEMALE) darkBlue else lightGray)
                .padding(horizontal = 20.dp)
                .padding(vertical = 10.dp)
        )
    }

    // The birthday field uses a Decimal keyboard, unlike the Number keyboards elsewhere. Its mask
    // has the same 8 dotted positions as the passport issue date.
    InputTextView(
        modifier = Modifier.fillMaxWidth(),
        title = "Дата рождения",
        placeholder = "",
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Decimal,
            imeAction = ImeAction.Done
        ),
        text = state?.birthday ?: "",
        error = state?.birthdayError?.let { stringResource(id = it) },
        onTextChanged = {
            onEvent(NewPetitionFormEvent.PersonalDataBirthDayChanged(it))
        },
        mask = "##.##.####"
    ) {}

    // The birth place is free text with no mask.
    InputTextView(
        modifier = Modifier.fillMaxWidth(),
        title = "Место рождения",
        placeholder = "",
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        text = state?.birthPlace ?: "",
        error = state?.birthPlaceError?.let { stringResource(id = it) },
        onTextChanged = {
            onEvent(NewPetitionFormEvent.PersonalDataBirthPlaceChanged(it))
        }
    ) {}

    // The registration address shows the legalAddress argument rather than a state field, with its
    // error taken from legalAddressError. Tapping it calls onSelectAddress with true. The
    // residence picker further down goes through PersonalDataSelectAddress instead.
    PickerFieldView(
        title = "Адрес регистрации",
        value = legalAddress,
        error = state?.legalAddressError?.let { stringResource(id = it) },
        onClick = {
            onSelectAddress.invoke(true)
        }
    )

    // This checkbox uses the same toggle rule as the name checkbox. It is displayed as checked for
    // a null state, and a tap with a null state sends true.
    CheckBoxView(
        modifier = Modifier
            .fillMaxWidth()
            .offset(x = (-14).dp),
        value = state?.isSameAddress ?: true,
        title = "Адрес проживания совпадает с адресом регистрации",
        onChange = {
            onEvent(NewPetitionFormEvent.PersonalDataIsSameAddressChanged(state?.isSameAddress != true))
        }
    )

    // The residence address picker is shown only when state is non-null and isSameAddress is
    // false. Its value comes from the realAddress argument.
    scope.AnimatedVisibility(
        visible = state != null && !state.isSameAddress
    ) {
        PickerFieldView(
            title = "Адрес проживания",
            value = realAddress,
            error = state?.realAddressError?.let { stringResource(id = it) },
            onClick = PersonalDataSelectAddress(onSelectAddress)
        )
    }

    // The SNILS mask has 11 positions: three groups of three separated by hyphens, then a space
    // and two more.
    InputTextView(
        modifier = Modifier.fillMaxWidth(),
        title = "СНИЛС",
        placeholder = "",
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        text = state?.snils ?: "",
        error = state?.snilsError?.let { stringResource(id = it) },
        onTextChanged = {
            onEvent(NewPetitionFormEvent.PersonalDataSnilsChanged(it))
        },
        mask = "###-###-### ##"
    ) {}

    // The INN mask has 12 positions with no separators.
    InputTextView(
        modifier = Modifier.fillMaxWidth(),
        title = "ИНН",
        placeholder = "",
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        text = state?.inn ?: "",
        error = state?.innError?.let { stringResource(id = it) },
        onTextChanged = {
            onEvent(NewPetitionFormEvent.PersonalDataInnChanged(it))
        },
        mask = "############"
    ) {}

}

/**
 * A null state and no-op callbacks render the empty form: both checkboxes checked, both optional
 * blocks hidden, no sex chip selected, and all four upload buttons shown, since the local preview
 * flags start false.
 */
@Preview(showBackground = true)
@Composable
fun ChangePersonalDataPetitionScreenPreview() {
    AllianceTheme {
        ChangePersonalDataPetitionScreen(
            navController = rememberNavController(),
            isBackButtonVisible = false,
            needToConfirm = false,
            state = null,
            legalAddress = "",
            realAddress = "",
            onEvent = {},
            onSelectAddress = {},
            onClose = {}
        )
    }
}
