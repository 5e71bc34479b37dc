/*
 * Renders the contacts step of the new-contract form: email and phone fields, three required
 * document photos for OPS contracts, personal-contribution settings for some NPO types, a consent
 * checkbox and a submit button. Each input is sent to NewContractFormViewModel as a
 * NewContractFormEvent, and the form redraws from the view model's state. Getting a photo takes
 * several passes through one-shot flags. A tap records the target slot in photoType and raises
 * selectPhotoSource. The chosen source raises getPhotoFromGallery or getPhotoFromCamera. The next
 * composition clears that flag and starts a launcher, whose result callback updates the slot's URI
 * and its local "image exists" flag.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.ParagraphStyle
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
import coil.compose.AsyncImage
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.ComposeFileProvider
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.montFamily
import ru.elrorel.npfalliance.android.data.enums.ContractType
import ru.elrorel.npfalliance.android.data.enums.NpoType
import ru.elrorel.npfalliance.android.data.enums.PhotoType
import ru.elrorel.npfalliance.android.presentation.components.CheckBoxView
import ru.elrorel.npfalliance.android.presentation.components.InputTextView
import ru.elrorel.npfalliance.android.presentation.components.PickerFieldView
import ru.elrorel.npfalliance.android.presentation.components.RedButtonView
import ru.elrorel.npfalliance.android.presentation.components.SelectPhotoSource
import ru.elrorel.npfalliance.android.presentation.components.UploadButtonView
import ru.elrorel.npfalliance.android.presentation.ui.theme.AllianceTheme
import ru.elrorel.npfalliance.android.presentation.ui.theme.darkGray
import ru.elrorel.npfalliance.android.presentation.ui.theme.red

/**
 * Every model call is null-safe, so the page can be composed with a null model: fields then show
 * empty text, no errors and an unchecked box, and user actions do nothing. onShowDataPicker
 * receives a title, the option list, the selected index and a callback for the chosen value.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalPermissionsApi::class)
@Composable
fun NewContractContactsPage(
    modifier: Modifier,
    onShowDataPicker: (String, List<String>, Int, (String) -> Unit) -> Unit,
    contractType: ContractType,
    type: NpoType? = null,
    percents: List<String>,
    model: NewContractFormViewModel?
) {
    // Read once per composition; reading state.value here makes the page recompose whenever the
    // view model publishes a new state.
    val state = model?.state?.value
    val focusManager = LocalFocusManager.current
    // These flags are kept by remember, not in the view model, and they alone decide whether a
    // slot shows its preview or its upload button; they survive recomposition only while this
    // composable stays in the composition.
    var isPassportImageExists by remember { mutableStateOf(false) }
    var isRegistrationImageExists by remember { mutableStateOf(false) }
    var isSnilsImageExists by remember { mutableStateOf(false) }
    // Records which document slot the next gallery or camera result belongs to; every click
    // handler sets it before raising the source dialog, and both launcher callbacks and the camera
    // branch below read it.
    var photoType by remember { mutableStateOf(PhotoType.FIRST_PAGE) }
    // GetContent hands back a nullable URI that is null when the user backs out, so a cancelled
    // pick sets the flag to false and also sends a null URI, clearing whatever the slot held
    // before; PhotoType values other than the three slots are ignored.
    val imagePickerLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent(), onResult = {
        when (photoType) {
            PhotoType.FIRST_PAGE -> {
                isPassportImageExists = it != null
                model?.onEvent(NewContractFormEvent.PassportUri(it))
            }
            PhotoType.REGISTRATION -> {
                isRegistrationImageExists = it != null
                model?.onEvent(NewContractFormEvent.RegistrationUri(it))
            }
            PhotoType.SNILS -> {
                isSnilsImageExists = it != null
                model?.onEvent(NewContractFormEvent.SnilsUri(it))
            }
            else -> {}
        }
    })
    // TakePicture only reports success as a Boolean; the target URI was already sent to the model
    // before launch, so success just sets the flag, while a failed or cancelled capture sets it to
    // false and resets the stored URI to null.
    val cameraPhotoLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.TakePicture(), onResult = {
        when (photoType) {
            PhotoType.FIRST_PAGE -> {
                isPassportImageExists = it
                if (!it) model?.onEvent(NewContractFormEvent.PassportUri(null))
            }
            PhotoType.REGISTRATION -> {
                isRegistrationImageExists = it
                if (!it) model?.onEvent(NewContractFormEvent.RegistrationUri(null))
            }
            PhotoType.SNILS -> {
                isSnilsImageExists = it
                if (!it) model?.onEvent(NewContractFormEvent.SnilsUri(null))
            }
            else -> {}
        }
    })

    // The Box lets the photo-source dialog below draw over the form column instead of being laid
    // out after it.
    Box(modifier = Modifier) {
        Column(
            modifier = modifier
        ) {
            // The heading gains the "additional parameters" suffix for NPO and OPS contracts; any
            // other ContractType gets only the base text.
            Text(
                text = "Контактные данные" + if (ContractType.NPO == contractType || ContractType.OPS == contractType) " и дополнительные параметры" else "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = darkGray,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montFamily
                )
            )
            // Providing null for the overscroll configuration turns off the overscroll effect for
            // the scrolling column inside.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Errors are stored in state as string resource ids and resolved here; a null
                    // id means no error is shown.
                    InputTextView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp),
                        title = "Электронная почта",
                        placeholder = "example@email.com",
                        text = state?.email ?: "",
                        error = state?.emailError?.let { stringResource(it) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                        onTextChanged = {
                            model?.onEvent(NewContractFormEvent.EmailChanged(it))
                        },
                        onFocused = {}
                    )
                    // The mask string is passed to InputTextView as is, and the raw callback value
                    // is sent unchanged in PhoneChanged.
                    InputTextView(
                        modifier = Modifier
                            .fillMaxWidth(),
                        title = "Телефон",
                        placeholder = "+7 (911) 111-11-11",
                        text = state?.phone ?: "",
                        error = state?.phoneError?.let { stringResource(it) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
                        mask = "+# (###) ###-##-##",
                        onTextChanged = {
                            model?.onEvent(NewContractFormEvent.PhoneChanged(it))
                        },
                        onFocused = {}
                    )
                    // Document photos are requested only for OPS contracts. When a slot's flag is
                    // true but its stored URI is null, neither the preview nor the upload button
                    // is drawn for that slot.
                    if (ContractType.OPS == contractType) {
                        Spacer(modifier = Modifier.height(20.dp))
                        if (isPassportImageExists) {
                            state?.passportUri?.also {
                                // Tapping the preview sets the slot and reopens the source dialog,
                                // so an attached photo can be replaced without first being
                                // removed.
                                AsyncImage(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(Constants.DEFAULT_PICTURE_BUTTON_HEIGHT)
                                        .clickable { photoType = PhotoType.FIRST_PAGE; model?.onEvent(NewContractFormEvent.SelectPhotoSource(true)) },
                                    model = it,
                                    contentDescription = "",
                                    contentScale = ContentScale.Fit
                                )
                            }
                        } else {
                            // A click routes through the same SelectPhotoSource event as the
                            // preview, after marking the passport first page as the target slot.
                            UploadButtonView(
                                Modifier.fillMaxWidth(),
                                title = "Паспорт 1-я страница",
                                error = state?.passportUriError?.let { stringResource(it) },
                                isRequired = true
                            ) { photoType = PhotoType.FIRST_PAGE; if (!isPassportImageExists) model?.onEvent(NewContractFormEvent.SelectPhotoSource(true)) }
                        }
                        if (isRegistrationImageExists) {
                            state?.registrationUri?.also {
                                AsyncImage(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(Constants.DEFAULT_PICTURE_BUTTON_HEIGHT)
                                        .clickable { photoType = PhotoType.REGISTRATION; model?.onEvent(NewContractFormEvent.SelectPhotoSource(true)) },
                                    model = it,
                                    contentDescription = "",
                                    contentScale = ContentScale.Fit
                                )
                            }
                        } else {
                            // Same flow as the passport slot, with REGISTRATION as the target so
                            // the result is stored through RegistrationUri.
                            UploadButtonView(
                                Modifier.fillMaxWidth(),
                                title = "Страница с регистрацией",
                                error = state?.registrationUriError?.let { stringResource(it) },
                                isRequired = true
                            ) { photoType = PhotoType.REGISTRATION; if (!isRegistrationImageExists) model?.onEvent(NewContractFormEvent.SelectPhotoSource(true)) }
                        }
                        if (isSnilsImageExists) {
                            state?.snilsUri?.also {
                                AsyncImage(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(Constants.DEFAULT_PICTURE_BUTTON_HEIGHT)
                                        .clickable { photoType = PhotoType.SNILS; model?.onEvent(NewContractFormEvent.SelectPhotoSource(true)) },
                                    model = it,
                                    contentDescription = "",
                                    contentScale = ContentScale.Fit
                                )
                            }
                        } else {
                            // Same flow again with SNILS as the target, stored through SnilsUri.
                            UploadButtonView(
                                Modifier.fillMaxWidth(),
                                title = "СНИЛС",
                                error = state?.snilsUriError?.let { stringResource(it) },
                                isRequired = true
                            ) { photoType = PhotoType.SNILS; if (!isSnilsImageExists) model?.onEvent(NewContractFormEvent.SelectPhotoSource(true)) }
                        }

                        // The legend pairs a red asterisk with gray text in the same size and
                        // weight, so it matches the required marker drawn by the upload buttons.
                        val labelNote = buildAnnotatedString {
                            withStyle(style = ParagraphStyle(lineHeight = 14.sp)) {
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
                        Text(
                            modifier = Modifier,
                            text = labelNote
                        )
                    }

                    // The contribution fields need both an NPO contract and a known NpoType; with
                    // type null the block is skipped even for NPO.
                    if (ContractType.NPO == contractType && type != null) {
                        if (type.isPersonalAvailable()) {
                            // indexOf returns -1 when state.percents is null or not in the list,
                            // and that -1 is passed to the picker as the selected index; a value
                            // matching the third entry gives 2.
                            val percentIndex  = percents.indexOf(state?.percents)
                            PickerFieldView(
                                title = "Личный взнос",
                                value = state?.percents ?: "",
                                error = null
                            ) {
                                // The picker result comes back through the lambda and is sent as
                                // PercentsChanged, which the field then shows through
                                // state.percents.
                                onShowDataPicker("Личный взнос", percents, percentIndex) {
                                    model?.onEvent(NewContractFormEvent.PercentsChanged(it))
                                }
                            }
                            // Display-only: isEnabled is false and onTextChanged does nothing, so
                            // startPaymentDate can change only through the view model.
                            InputTextView(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                title = "Начать удержания с",
                                placeholder = "",
                                text = state?.startPaymentDate ?: "",
                                error = null,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                                isEnabled = false,
                                onTextChanged = {},
                                onFocused = {}
                            )
                        }
                    }

                    // The negative x offset shifts the checkbox left to line its box up with the
                    // other fields.
                    CheckBoxView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .offset(x = (-14).dp),
                        value = state?.isAgreementAgreed ?: false,
                        title = "Согласен на обработку персональных данных",
                        error = state?.isAgreementAgreedError?.let { stringResource(it) },
                        onChange = {
                            model?.onEvent(NewContractFormEvent.AgreementChanged(!(state?.isAgreementAgreed ?: false)))
                        },
                        onClick = {
                            model?.showAgreement()
                        }
                    )

                    // Focus is cleared first so the keyboard closes before submission; checking
                    // the page is left to the view model's SubmitContactsPage handling.
                    RedButtonView(
                        modifier = Modifier
                            .padding(top = 26.dp)
                            .padding(bottom = 20.dp),
                        title = "Сохранить и продолжить",
                        onClick = {
                        focusManager.clearFocus()
                        model?.onEvent(NewContractFormEvent.SubmitContactsPage)
                    })
                }
            }
        }

        // The grant callback raises GetFromCamera again, so the camera branch runs once more with
        // permission in place; a denial raises nothing and leaves the flag cleared.
        val permissionCameraState = rememberPermissionState(Manifest.permission.CAMERA) { granted ->
            if (granted) model?.onEvent(NewContractFormEvent.GetFromCamera(true))
        }
        // Each choice closes the dialog before raising its request flag, so the dialog is gone by
        // the time a launcher starts.
        if (state?.selectPhotoSource == true) {
            SelectPhotoSource(
                useGallery = {
                    model?.onEvent(NewContractFormEvent.SelectPhotoSource(false))
                    model?.onEvent(NewContractFormEvent.GetFromGallery(true))
                },
                useCamera = {
                    model?.onEvent(NewContractFormEvent.SelectPhotoSource(false))
                    model?.onEvent(NewContractFormEvent.GetFromCamera(true))
                },
                title = stringResource(id = R.string.title_header_select_photo_source),
                message = stringResource(id = R.string.title_message_select_photo_source)
            )
        }
        // If permission is missing, the flag is cleared and the request is made once; a grant
        // raises the flag again, so the next composition takes the granted branch.
        if (state?.getPhotoFromCamera == true) {
            // The flag is cleared before launching, so a recomposition that happens while the
            // camera is open does not start a second capture.
            if (permissionCameraState.status.isGranted) {
                model?.onEvent(NewContractFormEvent.GetFromCamera(false))
                // The target URI is stored before the camera writes the picture into it
                val uri = ComposeFileProvider.getImageUri(AllianceApplication.context)
                when (photoType) {
                    PhotoType.FIRST_PAGE -> {
                        model?.onEvent(NewContractFormEvent.PassportUri(uri))
                    }
                    PhotoType.REGISTRATION -> {
                        model?.onEvent(NewContractFormEvent.RegistrationUri(uri))
                    }
                    PhotoType.SNILS -> {
                        model?.onEvent(NewContractFormEvent.SnilsUri(uri))
                    }
                    else -> {}
                }
                // The camera writes into the URI that was just stored for the slot;
                // cameraPhotoLauncher's callback then decides whether to keep it.
                cameraPhotoLauncher.launch(uri)
            } else {
                model?.onEvent(NewContractFormEvent.GetFromCamera(false))
                permissionCameraState.launchPermissionRequest()
            }
        }
        if (state?.getPhotoFromGallery == true) {
            model?.onEvent(NewContractFormEvent.GetFromGallery(false))
            imagePickerLauncher.launch("image/*")
        }
    }
}

/**
 * Used only by the IDE preview, with a 600 dp width, a background and no system UI.
 */
@Preview(
    name = "Custom",
    showBackground = true,
    showSystemUi = false,
    backgroundColor = 0x00FFFFFF,
    widthDp = 600
)
@Composable
private fun NewContractContactsPagePreview() {
    AllianceTheme {

    }
}
