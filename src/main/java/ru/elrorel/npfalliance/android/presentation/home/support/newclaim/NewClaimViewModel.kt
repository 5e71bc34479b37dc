/*
 * Backs a form for submitting a new support claim with a theme, a message, agreement to rules and
 * an optional attached image. Form events go through onEvent into one Compose state object, and
 * every change replaces that object with a copy. Submit runs three validators and, only when all
 * pass, sends Success on a channel exposed as validationEvents. createClaim turns theme and
 * message into form bodies, re-encodes the chosen document as JPEG, then collects the use case's
 * flow and maps loading, success and errors into state and an error alert. The photo-source flags
 * and pdfUrl are set here and cleared again by the reset methods.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Constants
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.domain.usecase.common.CreateNewClaimUseCase
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateClaimMessageUseCase
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateClaimRulesUseCase
import ru.elrorel.npfalliance.android.domain.usecase.validate.ValidateClaimThemeUseCase

@HiltViewModel
class NewClaimViewModel @Inject constructor(
    private val validateClaimThemeUseCase: ValidateClaimThemeUseCase,
    private val validateClaimMessageUseCase: ValidateClaimMessageUseCase,
    private val validateClaimRulesUseCase: ValidateClaimRulesUseCase,
    private val createNewClaimUseCase: CreateNewClaimUseCase
) : ViewModel() {

    /**
     * Every update copies the current value, so any field not named in a copy keeps its previous
     * value.
     */
    private val _state = mutableStateOf(NewClaimState())
    val state: State<NewClaimState> = _state

    /**
     * Channel() with no capacity is a rendezvous channel, so send suspends until a collector takes
     * the event, and receiveAsFlow hands each event to only one collector.
     */
    private val validationEventChannel = Channel<ValidationEvent>()
    val validationEvents: Flow<ValidationEvent> = validationEventChannel.receiveAsFlow()

    /**
     * Confirm and dismiss both just clear the alert, so either closes the dialog the same way.
     */
    fun onDialogConfirm() {
        _state.value = _state.value.copy(
            alertVM = null
        )
    }

    fun onDialogDismiss() {
        _state.value = _state.value.copy(
            alertVM = null
        )
    }

    fun onUseCamera() {
        _state.value = _state.value.copy(
            selectPhotoSource = false,
            getPhotoFromCamera = true
        )
    }

    fun onUseGallery() {
        _state.value = _state.value.copy(
            selectPhotoSource = false,
            getPhotoFromGallery = true
        )
    }

    /**
     * file_mime_type holds the theme text and mime_type the message text, and they reach the use
     * case in that order. Each call starts a new collection in viewModelScope.
     */
    fun createClaim() {
        val file_mime_type = _state.value.theme.toRequestBody(
            MultipartBody.FORM
        )
        val mime_type = _state.value.message.toRequestBody(
            MultipartBody.FORM
        )
        val files = getFiles()
        createNewClaimUseCase.invoke(file_mime_type, mime_type, files)
            .onEach { resource ->
                if (resource is Resource.Success) {
                    val response = resource.data
                    // A Success whose data or success field is null counts as a failure: the
                    // server's errorMessage is shown if present, otherwise the generic
                    // unknown-error string.
                    if (response != null && response.success != null) {
                        _state.value = _state.value.copy(
                            isLoading = false,
                            claimWasCreated = true,
                            claimId = response.success
                        )
                    } else {
                        val error = response?.error
                        if (error != null) {
                            showError(error.errorMessage)
                        } else {
                            showError(R.string.error_unknown_error)
                        }
                    }
                } else if (resource is Resource.Loading) {
                    // Only Loading sets isLoading to true; the success branch and both showError
                    // overloads set it back to false.
                    _state.value = _state.value.copy(
                        isLoading = true
                    )
                } else if (resource is Resource.Error) {
                    // The Error resource's own details are not shown; the user always sees the
                    // fixed server-not-responding text.
                    showError(R.string.error_server_is_not_responded)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Events other than these four types change nothing.
     */
    fun onEvent(event: NewClaimFormEvent) {
        if (event is NewClaimFormEvent.IsRulesAgreeChange) {
            _state.value = _state.value.copy(
                isAgree = event.isAgree
            )
        } else if (event is NewClaimFormEvent.MessageChanged) {
            _state.value = _state.value.copy(
                message = event.message
            )
        } else if (event is NewClaimFormEvent.ThemeChanged) {
            _state.value = _state.value.copy(
                theme = event.theme
            )
        } else if (event is NewClaimFormEvent.Submit) {
            submitData()
        }
    }

    private fun submitData() {
        // All three validators run before any check, so a single Submit can report errors on
        // theme, message and agreement together.
        val result = validateClaimThemeUseCase.execute(_state.value.theme)
        val result1 = validateClaimMessageUseCase.execute(_state.value.message)
        val result2 = validateClaimRulesUseCase.execute(_state.value.isAgree)

        val hasError = listOf(
            result,
            result1,
            result2
        ).any { !it.successful }

        // The three error fields are written together, each from its own validator's
        // errorMessageId.
        if (hasError) {
            _state.value = _state.value.copy(
                messageError = result1.errorMessageId,
                themeError = result.errorMessageId,
                isAgreeError = result2.errorMessageId
            )
            return
        }

        // send may suspend until someone collects, so it runs in viewModelScope rather than
        // blocking the caller, and it is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            validationEventChannel.send(ValidationEvent.Success)
        }
    }

    fun setDocument(uri: Uri?) {
        _state.value = _state.value.copy(
            documentUri = uri
        )
    }

    /**
     * Replaces the state with a fresh default, dropping the form text, document, alert and claim
     * id at once.
     */
    fun resetState() {
        _state.value = NewClaimState()
    }

    fun resetPhotoState() {
        _state.value = _state.value.copy(
            selectPhotoSource = false,
            getPhotoFromCamera = false,
            getPhotoFromGallery = false
        )
    }

    fun resetPdf() {
        _state.value = _state.value.copy(
            pdfUrl = null
        )
    }

    fun resetClaimId() {
        _state.value = _state.value.copy(
            claimId = null
        )
    }

    fun showRecommendation() {
        _state.value = _state.value.copy(
            pdfUrl = Constants.recommendations
        )
    }

    fun selectSource() {
        _state.value = _state.value.copy(
            selectPhotoSource = true
        )
    }

    /**
     * Builds at most one part, named "file", from documentUri; the list is empty when no document
     * is set or it can't be decoded as a bitmap.
     */
    private fun getFiles(): MutableList<MultipartBody.Part> {
        val files: MutableList<MultipartBody.Part> = mutableListOf()
        val first = prepareFile("file", _state.value.documentUri)
        if (first != null) {
            files.add(first)
        }
        return files
    }

    /**
     * Whatever image the URI points to is decoded and re-encoded as JPEG at quality 80, and the
     * upload name becomes "file.jpg". A stream that BitmapFactory can't decode returns null, so
     * the attachment is silently skipped.
     */
    private fun prepareFile(partName: String, fileUri: Uri?): MultipartBody.Part? {
        if (fileUri == null) return null
        val bitmap = getBitmap(fileUri) ?: return null
        val bos = ByteArrayOutputStream()
        // compress image
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)
        val bitmapByte = bos.toByteArray()

        // Offset 0 and bitmapByte.size make the body cover the whole compressed array.
        val rb: RequestBody = bitmapByte.toRequestBody(
            "image/jpeg".toMediaTypeOrNull(), 0, bitmapByte.size
        )
        val tempFileName = "$partName.jpg"
        return MultipartBody.Part.createFormData(partName, tempFileName, rb)
    }

    /**
     * use closes the stream after decoding; a null stream from the resolver yields a null bitmap.
     */
    private fun getBitmap(uri: Uri): Bitmap? {
        val context = AllianceApplication.context
        val stream = context.contentResolver.openInputStream(uri)
        return stream?.use { BitmapFactory.decodeStream(it) }
    }

    /**
     * Used for text that comes from the server response; the overload below takes a string
     * resource id instead. Both set the same error header.
     */
    private fun showError(message: String) {
        _state.value = _state.value.copy(
            isLoading = false,
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_error,
                message = message
            )
        )
    }

    private fun showError(messageId: Int) {
        _state.value = _state.value.copy(
            isLoading = false,
            alertVM = AlertViewModel(
                headerId = R.string.alert_header_error,
                messageId = messageId
            )
        )
    }


    /**
     * Success is the only event, sent once all validators pass.
     */
    sealed class ValidationEvent {
        object Success : ValidationEvent()
    }
}
