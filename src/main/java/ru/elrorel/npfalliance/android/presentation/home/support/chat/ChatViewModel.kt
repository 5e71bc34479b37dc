/*
 * Drives the support chat screen for a single claim, holding every piece of screen data in one
 * Compose state object that the UI reads and these methods replace. getClaimInfo loads the claim
 * and its comments, and sendMessage or sendImage then post a new comment tied to that claim's id.
 * When a post succeeds, the comment the server returns is appended locally, with a day header
 * first if the day has changed. Attachments are downloaded into the state for the UI to take, and
 * a set of flags steps the UI through picking a photo source, a camera or gallery, and an image
 * URI. Each use-case flow is collected in viewModelScope and mapped onto loading, alert or data
 * fields.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.ByteArrayOutputStream
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.dto.common.FileDto
import ru.elrorel.npfalliance.android.data.dto.common.toModel
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.common.ClaimMessageModel
import ru.elrorel.npfalliance.android.data.model.common.FileDataModel
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.usecase.common.CreateNewMessageImageUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.CreateNewMessageUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.GetClaimInfoUseCase
import ru.elrorel.npfalliance.android.domain.usecase.common.GetFileUseCase
import ru.elrorel.npfalliance.android.extension.dateUsingPattern

/**
 * Each request method follows the same pattern: Loading sets isLoading, Success either stores data
 * or raises an alert from the response's error, and Error raises a fixed server-not-responding
 * alert.
 */
@HiltViewModel
class ChatViewModel @Inject constructor(
    private val claimInfoUseCase: GetClaimInfoUseCase,
    private val newMessageUseCase: CreateNewMessageUseCase,
    private val newMessageImageUseCase: CreateNewMessageImageUseCase,
    private val getFileUseCase: GetFileUseCase
) : ViewModel() {

    /**
     * The only writable holder of screen state. Every method builds a new ChatState from the
     * current one, so fields a method does not touch keep their values.
     */
    private val _state = mutableStateOf(ChatState())
    val state: State<ChatState> = _state

    /**
     * Confirm and dismiss do the same thing: they clear the alert so the dialog closes. No other
     * action runs.
     */
    fun onDialogConfirm() = _state.run { value = value.copy(alertViewModel = null) }

    fun onDialogDismiss() = _state.run { value = value.copy(alertViewModel = null) }

    /**
     * Requests the claim as PetitionType.CLAIM with the flag "Y". Nothing else in this class sets
     * claimInfoModel, so sendMessage and sendImage do nothing until this call has succeeded.
     */
    fun getClaimInfo(id: String?) {
        // A null id returns at once, with no request and no state change.
        id ?: return
        claimInfoUseCase
            .invoke(id, PetitionType.CLAIM.value, "Y")
            .onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        // A usable claim replaces the whole state with a fresh ChatState. This
                        // also drops any typed message, image URI, alert and photo flags from
                        // before.
                        val model = result.data?.success?.toModel(isChat = true)
                        if (model != null) {
                            _state.value = ChatState(claimInfoModel = model)
                        } else {
                            // No model means the server's error field is checked. Its message is
                            // shown when present, and otherwise a generic unknown-error alert is
                            // shown.
                            val error = result.data?.error
                            if (error != null) {
                                _state.value = _state.value.copy(
                                    isLoading = false,
                                    alertViewModel = AlertViewModel(
                                        message = error.errorMessage,
                                        headerId = R.string.alert_header_error
                                    )
                                )
                            } else {
                                _state.value = _state.value.copy(
                                    isLoading = false,
                                    alertViewModel = AlertViewModel(
                                        headerId = R.string.alert_header_error,
                                        messageId = R.string.error_unknown_error
                                    )
                                )
                            }
                        }
                    }
                    is Resource.Loading -> {
                        // Loading also swaps in a fresh state rather than a copy, so a claim shown
                        // earlier is cleared while the reload runs.
                        _state.value = ChatState(isLoading = true)
                    }
                    is Resource.Error -> {
                        // A failed request leaves a state holding only the alert, with no claim,
                        // so sending stays disabled until a later load succeeds.
                        _state.value = ChatState(
                            alertViewModel = AlertViewModel(
                                headerId = R.string.alert_header_error,
                                messageId = R.string.error_server_is_not_responded
                            )
                        )
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Stores the text being typed. sendMessage reads it from here rather than taking it as an
     * argument.
     */
    fun updateMessage(message: String) = _state.run { value = value.copy(message = message) }

    /**
     * Sends the claim id and the current message text as two multipart form parts. The optional
     * handler runs only after the new comment has been added to the state.
     */
    fun sendMessage(completeHandler: (() -> Unit)? = null) {
        val id = state.value.claimInfoModel?.id ?: return
        newMessageUseCase.invoke(
            idApp = id.toRequestBody(MultipartBody.FORM),
            message = state.value.message.toRequestBody(MultipartBody.FORM)
        ).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    // Only the last element of the returned success list is taken as the new
                    // comment. An empty or missing list goes to the error branch below.
                    val lastComment = result.data?.success?.lastOrNull()?.toModel()
                    if (lastComment != null) {
                        val claim = state.value.claimInfoModel
                        // The date of the last comment already in the list decides whether a day
                        // header is needed. If the claim has no comments yet, no header is added.
                        val lastCommentDate = claim
                            ?.comments
                            ?.lastOrNull()
                            ?.date
                        if (lastCommentDate != null) {
                            // dates are stored in seconds
                            val nowDateString = (System.currentTimeMillis() / 1000).dateUsingPattern("d MMMM yyyy")
                            val lastCommentDateString =
                                lastCommentDate.dateUsingPattern("d MMMM yyyy")
                            // Both dates are formatted as "d MMMM yyyy" before they are compared.
                            // For example, a last comment made late on one day and a send made
                            // just after midnight give two different strings, so a header-only
                            // ClaimMessageModel for today is inserted first.
                            if (nowDateString != lastCommentDateString) {
                                // This changes the comments list of the claim object already held
                                // in state in place. The copy below then stores that same object
                                // again.
                                claim?.comments?.add(
                                    ClaimMessageModel(
                                        dateTitle = nowDateString
                                    )
                                )
                            }
                        }
                        claim?.comments?.add(lastComment)
                        // Clearing message empties the input once the comment has been added.
                        _state.value = _state.value.copy(
                            isLoading = false,
                            message = "",
                            claimInfoModel = claim
                        )
                        completeHandler?.invoke()
                    } else {
                        val error = result.data?.error
                        if (error != null) {
                            _state.value = _state.value.copy(
                                isLoading = false,
                                alertViewModel = AlertViewModel(
                                    message = error.errorMessage,
                                    headerId = R.string.alert_header_error
                                )
                            )
                        } else {
                            _state.value = _state.value.copy(
                                isLoading = false,
                                alertViewModel = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    messageId = R.string.error_unknown_error
                                )
                            )
                        }
                    }
                }
                is Resource.Loading -> _state.value = _state.value.copy(isLoading = true)
                is Resource.Error -> {
                    _state.value = _state.value.copy(
                        isLoading = false,
                        alertViewModel = AlertViewModel(
                            headerId = R.string.alert_header_error,
                            messageId = R.string.error_server_is_not_responded
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Posts the selected image as a comment. The multipart list is built before the URI check, but
     * when imageUri is null the method returns and sends nothing.
     */
    fun sendImage(completeHandler: (() -> Unit)? = null) {
        val id = state.value.claimInfoModel?.id ?: return
        val file = getFiles()
        if (state.value.imageUri == null) return
        newMessageImageUseCase.invoke(
            idApp = id.toRequestBody(MultipartBody.FORM),
            file = file
        ).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    // The success handling is the same as in sendMessage: a day header if needed,
                    // the appended comment, a cleared message field and then the handler.
                    val lastComment = result.data?.success?.lastOrNull()?.toModel()
                    if (lastComment != null) {
                        val claim = state.value.claimInfoModel
                        val lastCommentDate = claim
                            ?.comments
                            ?.lastOrNull()
                            ?.date
                        if (lastCommentDate != null) {
                            // dates are stored in seconds
                            val nowDateString = (System.currentTimeMillis() / 1000).dateUsingPattern("d MMMM yyyy")
                            val lastCommentDateString =
                                lastCommentDate.dateUsingPattern("d MMMM yyyy")
                            if (nowDateString != lastCommentDateString) {
                                claim?.comments?.add(
                                    ClaimMessageModel(
                                        dateTitle = nowDateString
                                    )
                                )
                            }
                        }
                        claim?.comments?.add(lastComment)
                        _state.value = _state.value.copy(
                            isLoading = false,
                            message = "",
                            claimInfoModel = claim
                        )
                        completeHandler?.invoke()
                    } else {
                        val error = result.data?.error
                        if (error != null) {
                            _state.value = _state.value.copy(
                                isLoading = false,
                                alertViewModel = AlertViewModel(
                                    message = error.errorMessage,
                                    headerId = R.string.alert_header_error
                                )
                            )
                        } else {
                            _state.value = _state.value.copy(
                                isLoading = false,
                                alertViewModel = AlertViewModel(
                                    headerId = R.string.alert_header_error,
                                    messageId = R.string.error_unknown_error
                                )
                            )
                        }
                    }
                }
                is Resource.Loading -> _state.value = _state.value.copy(isLoading = true)
                is Resource.Error -> {
                    _state.value = _state.value.copy(
                        isLoading = false,
                        alertViewModel = AlertViewModel(
                            headerId = R.string.alert_header_error,
                            messageId = R.string.error_server_is_not_responded
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Downloads an attachment of a claim comment with the same CLAIM type and "Y" flag used to
     * load the claim. The result lands in fileData for the UI to handle.
     */
    fun getFile(fileDto: FileDto) {
        // An attachment with no id is ignored, and no request is made.
        val id = fileDto.id ?: return
        getFileUseCase.invoke(
            id,
            PetitionType.CLAIM.value,
            "Y"
        ).onEach { result ->
            when (result) {
                is Resource.Success -> {
                    // Loading is cleared before the body is inspected, so isLoading also ends when
                    // the body is null or has no content type.
                    _state.value = _state.value.copy(isLoading = false)
                    val fileData = result.data
                    if (fileData != null) {
                        // A response with no content type is dropped without an alert or file
                        // data.
                        val contentType = fileData.contentType()
                        if (contentType != null) {
                            // A text/plain response is not a file. It is parsed as the JSON error
                            // envelope, and an alert shows only if that envelope has an error. A
                            // blank body or an envelope with no error shows no alert.
                            if (contentType.type == "text" && contentType.subtype == "plain") {
                                val text = fileData.string()
                                if (text.isBlank() == false) {
                                    // A TypeToken keeps the generic arguments that a plain class
                                    // literal would lose, so Gson can build the error field as
                                    // CommonError.
                                    val type = object : TypeToken<CommonResponse<Any, CommonError>>() {}.type
                                    val responseError = Gson().fromJson<CommonResponse<Any, CommonError>>(text, type).error
                                    if (responseError != null) {
                                        _state.value = _state.value.copy(
                                            isLoading = false,
                                            alertViewModel = AlertViewModel(
                                                message = responseError.errorMessage,
                                                headerId = R.string.alert_header_error
                                            )
                                        )
                                    }
                                }
                            } else {
                                // The file name is the text before the first dot. For example,
                                // "report.v2.pdf" gives "report" and ".env" gives an empty name. A
                                // null filename gets a random UUID instead.
                                _state.value = _state.value.copy(
                                    isLoading = false,
                                    fileData = FileDataModel(
                                        source = fileData.bytes(),
                                        type = fileData.contentType()?.type ?: "",
                                        subtype = fileData.contentType()?.subtype ?: "",
                                        name = fileDto.filename?.split('.')?.firstOrNull() ?: UUID.randomUUID().toString()
                                    )
                                )
                            }
                        }
                    }
                }
                is Resource.Loading -> _state.value = _state.value.copy(isLoading = true)
                is Resource.Error -> {
                    _state.value = _state.value.copy(
                        isLoading = false,
                        alertViewModel = AlertViewModel(
                            headerId = R.string.alert_header_error,
                            messageId = R.string.error_server_is_not_responded
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Clears the downloaded file after the UI has used it, so the same data is not handled again.
     */
    fun resetFileData() {
        _state.value = _state.value.copy(fileData = null)
    }

    /**
     * Opens the source chooser and clears any earlier image URI, so an old pick cannot be sent
     * after a new selection starts.
     */
    fun selectPhotoSource() {
        _state.value = _state.value.copy(selectPhotoSource = true, imageUri = null)
    }

    /**
     * Closes the source chooser and asks the UI to open the camera. hideCamera lowers the flag
     * again.
     */
    fun getPhotoFromCamera() {
        _state.value = _state.value.copy(
            selectPhotoSource = false,
            getPhotoFromCamera = true
        )
    }

    /**
     * Closes the source chooser and asks the UI to open the gallery picker. hideGallery lowers the
     * flag again.
     */
    fun getPhotoFromGallery() {
        _state.value = _state.value.copy(
            selectPhotoSource = false,
            getPhotoFromGallery = true
        )
    }

    /**
     * Resets the camera request flag once the UI has acted on it.
     */
    fun hideCamera() {
        _state.value = _state.value.copy(getPhotoFromCamera = false)
    }

    /**
     * Resets the gallery request flag once the UI has acted on it.
     */
    fun hideGallery() {
        _state.value = _state.value.copy(getPhotoFromGallery = false)
    }

    /**
     * Stores the picked or captured image. sendImage reads it through getFiles.
     */
    fun setImageUri(uri: Uri?) {
        _state.value = _state.value.copy(imageUri = uri)
    }

    /**
     * Turns an image URI into a JPEG multipart part at quality 80, named "<partName>.jpg". With
     * "file" that gives a part called "file" with the filename "file.jpg". A null URI or an image
     * that cannot be decoded gives null.
     */
    private fun prepareFile(
        partName: String,
        fileUri: Uri?
    ): MultipartBody.Part? {
        if (fileUri == null) return null
        val fileBitmap = getBitmap(fileUri) ?: return null
        val os = ByteArrayOutputStream()
        fileBitmap.compress(
            Bitmap.CompressFormat.JPEG,
            80,
            os
        )
        val byteArray = os.toByteArray()
        return MultipartBody.Part.createFormData(
            partName,
            "$partName.jpg",
            byteArray.toRequestBody("image/jpeg".toMediaTypeOrNull(), 0, byteArray.size)
        )
    }

    /**
     * Opens the URI through the application context's content resolver. use closes the stream
     * after decoding, and BitmapFactory returns null for data it cannot decode.
     */
    private fun getBitmap(uri: Uri): Bitmap? {
        val inputStream = AllianceApplication.context.contentResolver.openInputStream(uri)
        return if (inputStream != null) {
            inputStream.use { BitmapFactory.decodeStream(it) }
        } else {
            null
        }
    }

    /**
     * Builds the list of image parts. It holds at most one part, taken from the current imageUri,
     * and is empty when there is no image or the image cannot be decoded.
     */
    private fun getFiles(): List<MultipartBody.Part> {
        val files = mutableListOf<MultipartBody.Part>()
        prepareFile("file", _state.value.imageUri)?.let {
            files.add(it)
        }
        return files
    }
}
